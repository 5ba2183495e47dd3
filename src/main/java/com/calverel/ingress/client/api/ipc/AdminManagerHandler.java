/*
 * Exposes administration operations through a map-based call interface. Each method looks up a
 * Connection by name in the Connections registry, gets its AdministrationManager and runs one
 * operation. On success the returned map is empty, holds the operation's value under RESULT, or
 * holds a DataManager-serialized model object under "object". A caught failure replaces the map
 * entirely with ExceptionSerializer output, so callers tell outcomes apart by the keys present
 * rather than by exceptions. The named connection must already be registered in Connections, as
 * ConnectionFactoryHandler's load, open and connect do; an unregistered name is reported as a
 * NOT_FOUND connection error.
 */
package com.calverel.ingress.client.api.ipc;

import com.calverel.ingress.client.api.AdministrationException;
import com.calverel.ingress.client.api.AdministrationManager;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionException;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.commons.serialization.SerializationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminManagerHandler {
	public static final String KEY = "AdministrationManager"; //$NON-NLS-1$
	/**
	 * Map key for a returned value; the methods here that produce a value store it under this one
	 * key.
	 */
	public static final String RESULT = "result"; //$NON-NLS-1$

	public AdminManagerHandler() {
	}

	/**
	 * Returns an empty map on success, since the manager call yields nothing to report.
	 */
	public Map<String,Object> addSubgroups(String connectionName, List<String> subgroupNames, String parentName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			// Throwing here rather than returning early sends a missing connection through the
			// same catch as connection errors raised by the manager, so both produce one
			// serialized shape.
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.addSubgroups(subgroupNames, parentName);
		} catch (ConnectionException e) {
			// The error map replaces the result instead of being merged into it, so an error
			// response carries only the serializer's keys.
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

	public Map<String,Object> addUsersToGroup(String connectionName, List<String> users, String groupName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.addUsersToGroup(users, groupName);
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

	/**
	 * Only ConnectionException is caught, so any other exception from belongsTo reaches the caller
	 * instead of being serialized.
	 */
	public Map<String,Object> belongsTo(String connectionName, String userName, String groupName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			result.put(RESULT, am.belongsTo(userName, groupName));
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		return result;
	}

	/**
	 * Success yields an empty map; as in belongsTo, only ConnectionException is turned into an
	 * error map.
	 */
	public Map<String,Object> clearRecycleBin(String connectionName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.clearRecycleBin();
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		return result;
	}

	/**
	 * Creates the group, then serializes the returned model object through the same connection's
	 * DataManager and puts it under "object".
	 */
	public Map<String,Object> createGroup(String connectionName, String groupName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			// The DataManager is obtained before createGroup runs, so a failure getting it stops
			// the call before any group is created.
			DataManager dm = connection.getDataManager();
			ModelObject modelObject = am.createGroup(groupName);
			result.put("object", dm.serializeModelObject(modelObject));
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		} catch (SerializationException e) {
			// If serialization fails, createGroup has already returned, so the group exists but
			// the caller receives only an error map.
			result = ExceptionSerializer.serializeException(e);
		}
		return result;
	}

	/**
	 * Same sequence as createGroup; the password is passed to the manager exactly as received.
	 */
	public Map<String,Object> createUser(String connectionName, String accountId, String userName, String password) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			DataManager dm = connection.getDataManager();
			ModelObject modelObject = am.createUser(accountId, userName, password);
			result.put("object", dm.serializeModelObject(modelObject));
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		} catch (SerializationException e) {
			result = ExceptionSerializer.serializeException(e);
		}
		return result;
	}

	/**
	 * The manager's return value is placed under RESULT unchanged.
	 */
	public Map<String,Object> deleteMember(String connectionName, String memberName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			result.put(RESULT, am.deleteMember(memberName));
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

	/**
	 * RESULT is set to false first and becomes true only after executeScript returns without
	 * throwing. A caught failure replaces the whole map, so a caller sees RESULT true on success
	 * and error keys otherwise.
	 */
	public Map<String,Object> executeScript(String connectionName, String script) {
		Connection connection = Connections.getConnection(connectionName);
		Map<String,Object> result = new HashMap<String,Object>();
		result.put(RESULT, false);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.executeScript(script);
			result.put(RESULT, true);
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

	/**
	 * A group that is not found gives an empty map, not an error. For example, findGroup("c1",
	 * "x") with no group x returns {}, while a missing connection "c1" returns the serialized
	 * NOT_FOUND error.
	 */
	public Map<String,Object> findGroup(String connectionName, String groupName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			DataManager dm = connection.getDataManager();
			ModelObject mo = am.findGroup(groupName);
			// Skipping serialization of a null result is what makes an empty map mean "not found".
			if (mo != null) {
				result.put("object", dm.serializeModelObject(mo));
			}
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		} catch (SerializationException e) {
			result = ExceptionSerializer.serializeException(e);
		}
		return result;
	}

	/**
	 * Mirrors findGroup: an empty map means no such user, and "object" is present only when one is
	 * found.
	 */
	public Map<String,Object> findUser(String connectionName, String userName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			DataManager dm = connection.getDataManager();
			ModelObject mo = am.findUser(userName);
			if (mo != null) {
				result.put("object", dm.serializeModelObject(mo));
			}
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		} catch (SerializationException e) {
			result = ExceptionSerializer.serializeException(e);
		}
		return result;
	}

	/**
	 * The manager's value is returned under RESULT; only connection errors are serialized.
	 */
	public Map<String,Object> getCurrentUsersUnitSystem(String connectionName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			result.put(RESULT, am.getCurrentUsersUnitSystem());
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		return result;
	}

	public Map<String,Object> getServerTime(String connectionName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			// The time goes through DataManagerHandler.serializeTime, so this response uses the
			// same time encoding as that handler.
			result.put(RESULT, DataManagerHandler.serializeTime(am.getServerTime()));
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		}
		return result;
	}

	/**
	 * Success yields an empty map; connection and administration failures each get their own
	 * serializer.
	 */
	public Map<String,Object> removeSubgroups(String connectionName, List<String> subgroupNames, String parentName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.removeSubgroups(subgroupNames, parentName);
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

	/**
	 * Works the same way as removeSubgroups, with user names in place of subgroup names.
	 */
	public Map<String,Object> removeUsersFromGroup(String connectionName, List<String> userNames, String groupName) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.removeUsersFromGroup(userNames, groupName);
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

	/**
	 * The uids list is passed to the manager unchanged; success yields an empty map.
	 */
	public Map<String,Object> restoreRecycleBin(String connectionName, List<String> uids) {
		Map<String,Object> result = new HashMap<String,Object>();
		Connection connection = Connections.getConnection(connectionName);
		try {
			if (connection == null) {
				throw new ConnectionException(ConnectionException.Reason.NOT_FOUND, connectionName);
			}
			AdministrationManager am = connection.getAdministrationManager();
			am.restoreRecycleBin(uids);
		} catch (ConnectionException e) {
			result = ExceptionSerializer.serializeConnectionException(e);
		} catch (AdministrationException e) {
			result = ExceptionSerializer.serializeEkmException(e);
		}
		return result;
	}

}
