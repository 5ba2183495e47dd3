/*
 * Authenticator that accepts a login only when the credentials' "token" entry equals the token
 * given at construction. Anything else throws "fm.not.authorized". A successful login returns
 * null, and the logout methods do nothing.
 */
package com.calverel.ingress.servo;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.server.Authenticator;

import java.util.Map;

public class TokenAuthenticator implements Authenticator<Object> {
	
	private String token;
	
	public TokenAuthenticator(String token) {
		this.token = token;
	}
	
	@Override
	public Object login(Map<String, String> credentials) throws FileManagerException {
		String value = credentials.get("token");
		if (value == null || !value.equals(token)) {
			throw new FileManagerException("fm.not.authorized");
		}
		return null;
	}

	@Override
	public void logout(String session) {

	}

	@Override
	public void logoutToken(String token) {

	}

	@Override
	public String getUserFromToken(String token) {
		return "";
	}

}
