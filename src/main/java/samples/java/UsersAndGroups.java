package samples.java;

import com.calverel.ingress.client.api.AdministrationManager;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.ModelObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * An example of creating a group and user, adding the user to the group, and
 * then removing the user from the group.
 */
public class UsersAndGroups {

    public static void main(String[] argv) {
        Connection connection = null;
        try {
            /*
             * Open a connection to Calverel Engineering Knowledge Manager.
             */
            String url = "http://" + InetAddress.getLocalHost().getHostName() + ":8080";
            connection = ConnectionFactory.open(url, "ekmadmin", "<password>");
            System.out.println(">>>>> Connection " + connection + " opened");

            /*
             * Get the administration manager and create the user and group.
             */
            String userName = "joe", groupName = "foobar";

            AdministrationManager administrationManager = connection.getAdministrationManager();
            
            // The user and group must both exist before addUsersToGroup. An exception at any step
            // skips everything below, including the deletes, so the user and group can be left on
            // the server.
            ModelObject user = administrationManager.createUser(userName);
            System.out.println(">>>>> User created");
            
            ModelObject group = administrationManager.createGroup(groupName);
            System.out.println(">>>>> Group created");

            /*
             * Add the user to the group.
             */
            List<String> userList = new ArrayList<>();
            // The membership calls take names, not ModelObjects, so the created user's name is
            // collected into a list.
            userList.add(user.getName());
            administrationManager.addUsersToGroup(userList, group.getName());

            /*
             * Verify whether the user belongs to the group.
             */
            user = administrationManager.findUser(userName);
            // The user and group are looked up again, so the check reflects what the server stored
            // rather than the objects returned at creation.
            group = administrationManager.findGroup(groupName);
            boolean belongsTo = administrationManager.belongsTo(user.getName(), group.getName());
            if (belongsTo) 
            {
                System.out.println(">>>>> " + user.getName() + " belongs to " + group.getName());
            }
            else 
            {
                // Membership was expected here, so a negative result goes to the error stream.
                System.err.println(">>>>> " + user.getName() + " not member of " + group.getName());
            }
            
            /*
             * Remove the user from the group.
             */
            administrationManager.removeUsersFromGroup(userList, group.getName());
            
            /*
             * Verify whether the user belongs to the group.
             */
            user = administrationManager.findUser(userName);
            // This is looked up again after the removal, for the same reason as above.
            group = administrationManager.findGroup(groupName);
            belongsTo = administrationManager.belongsTo(user.getName(), group.getName());
            if (!belongsTo) 
            {
                System.out.println(">>>>> " + user.getName() + " not member of " + group.getName());
            }
            else
            {
                // After the removal non-membership is expected, so a positive result is the error
                // case.
                System.err.println(">>>>> " + user.getName() + " belongs to " + group.getName());
            }       

            /*
             * Delete the group and user.
             */
            administrationManager.deleteMember(group.getName());
            // deleteMember is called both with a group name and with a user name. The group is
            // deleted first, then the user.
            administrationManager.deleteMember(user.getName());
            System.out.println(">>>>> Group and user deleted");
        }
        catch (EkmException | UnknownHostException e) {
            // The message is printed on its own, and the stack trace follows it.
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
        finally {
            if (connection != null) {
                connection.close();
            }
            System.out.println(">>>>> Connection " + connection + " closed");
        }
    }
}
