/*
 * Walks one repository folder through version control and locking on a connection to the local
 * host: create, add to version control, check out, edit and check in, list history, check out and
 * undo, check out and remove from version control, then lock, unlock and delete. Each step depends
 * on the state the previous one left, so the order matters; the finally block closes the
 * connection.
 */
package samples.java;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.ModelObject;
import com.calverel.ingress.client.api.VersionHistoryItem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

public class VersionControlAndLocking {

    public static void main(String[] args) 
    {
        Connection connection = null;
        try
        {
            /*
             * Open a connection to Calverel Engineering Knowledge Manager.
             */
            String url = "http://" + InetAddress.getLocalHost().getHostName() + ":8080";
            connection = ConnectionFactory.open(url, "ekmadmin", "<password>");
            System.out.println(">>>>> Connection " + connection + " opened");
            
            /*
             * Create a folder in the repository.
             */
            DataManager dataManager = connection.getDataManager();
            // Creates a folder named My Projects under the existing /My Data folder; the returned
            // object is what later steps pass on.
            ModelObject folder = dataManager.createFolder("/My Data", "My Projects");
            System.out.println(">>>>> Folder created");
            
            /*
             * Add the folder to version control. 
             */
            folder = dataManager.addToVersionControl(folder, true);
            // Each version-control call here returns an object that replaces the earlier
            // reference, so the next call works on the object the last call returned.
            System.out.println(">>>>> Folder added to version control");

            /*
             * Check out the folder from version control.  
             */
            folder = dataManager.checkout(folder, true);
            System.out.println(">>>>> Folder checked out from version control");
            
            /*
             * Set the description of the folder.
             */
            folder.setDescription("foo bar");
            // The description is changed while the folder is checked out and sent with
            // updateModelObject before the checkin that follows.
            dataManager.updateModelObject(folder);

            /*
             * Check in the folder into the version control system.     
             */
            folder = dataManager.checkin(folder, "Set the description", true);
            System.out.println(">>>>> Folder checked into version control");
            
            /*
             * Get the historic versions of the folder in the version control system.       
             */
            Map<String, VersionHistoryItem> versionHistory = dataManager.getVersionHistory(folder);
            // History entries are keyed by version number and printed in the iteration order of
            // the returned map.
            for (Map.Entry<String, VersionHistoryItem> entry : versionHistory.entrySet()) 
            {
                System.out.println(">>>>> Version number: " + entry.getKey());
                VersionHistoryItem historyItem = entry.getValue();
                System.out.println(">>>>>   Comment: " + historyItem.getComment());
                System.out.println(">>>>>      User: " + historyItem.getUsername());
                System.out.println(">>>>>      Date: " + historyItem.getDate());
            }
                
            /*
             * Check out the folder without saving changes; that is, the undo check out.
             */
            folder = dataManager.checkout(folder, true);
            // Named only so the meaning of the second argument to undoCheckout is visible.
            boolean reinstateDependencies = true;
            // No edit is made between this checkout and the undo, and the undo's result is not
            // kept, so folder still holds the object returned by checkout.
            dataManager.undoCheckout(folder, reinstateDependencies);

            /*
             * Remove the folder from version control.
             */
            folder = dataManager.checkout(folder, true);
            // A fresh checkout precedes the removal; its result is ignored, and the steps below
            // use only the folder's path.
            dataManager.removeFromVersionControl(folder, true);
            System.out.println(">>>>> Folder removed from version control");

            /*
             * Lock the folder for exclusive use.
             */
            if (dataManager.lock(folder.getPath(), true))
            {
                System.out.println(">>>>> Folder locked for exclusive use");
            }
            else
            {
                // A failed lock is only reported; the unlock and delete below still run.
                System.err.println(">>>>> Folder not locked for exclusive use");
            }

            /*
             * Unlock the folder.
             */
            if (dataManager.unlock(folder.getPath(), true))
            {
                System.out.println(">>>>> Folder unlocked");
            }
            else
            {
                // A false result is reported and the delete is still attempted.
                System.err.println(">>>>> Folder still locked for exclusive use");
            }

            /*
             * Delete the folder from the repository.
             */
            if (dataManager.deleteModelObject(folder.getPath()))
            {
                System.out.println(">>>>> Folder deleted");
            }
            else
            {
                // A failed delete is only reported; the program still ends through the finally
                // block.
                System.err.println(">>>>> Folder not deleted");
            }
        }
        catch (EkmException | UnknownHostException e) 
        {
            // An exception skips every remaining step, so the folder may be left created, checked
            // out or locked on the server.
            System.err.println(e.getMessage());
            e.printStackTrace();
        } 
        finally 
        {
            /*
             * Close connection.
             */
            if (connection != null) {
                connection.close();
            }
            System.out.println(">>>>> Connection " + connection + " closed");
        }
    }
}
