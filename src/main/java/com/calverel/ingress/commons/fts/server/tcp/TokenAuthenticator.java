/*
 * Checks the "token" request parameter against a fixed token given at construction: login returns
 * null on an exact match and otherwise throws fm.not.authorized. The logout and token methods do
 * nothing.
 */
package com.calverel.ingress.commons.fts.server.tcp;

import com.calverel.ingress.commons.fts.FileManagerException;
import com.calverel.ingress.commons.fts.server.Authenticator;

import java.util.Map;

public class TokenAuthenticator implements Authenticator<Object>
{
	private String token;
	
	public TokenAuthenticator(String token)
	{
		this.token = token;
	}

	@Override
	public Object login(Map<String, String> requestParams) throws FileManagerException
	{
		String providedToken = requestParams.get("token");
		// A missing parameter is null and fails.
		if (providedToken != null && providedToken.equals(token)) return null;
		else throw new FileManagerException("fm.not.authorized");
	}

	@Override
	public void logout(String JSESSIONID)
	{
		return;
	}

	@Override
	public String getUserFromToken(String token)
	{
		// Returns the empty string for every token.
		return "";
	}

	@Override
	public void logoutToken(String token) {}
}
