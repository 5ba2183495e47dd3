/*
 * Shows four ways of finding repository objects through the data manager: by path, by the ID read
 * from that result, by keyword, and by running a saved query. All lookups share one connection to
 * the local host, which the finally block closes whether or not a lookup throws.
 */
package samples.java;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.ModelObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Set;

public class ModelObjectSearch {

    public static void main(String[] inputArguments) {
        Connection connection = null;
        try {
            /*
             * Open a connection to Calverel Engineering Knowledge Manager.
             */
            String url = "http://" + InetAddress.getLocalHost().getHostName() + ":8080";
            connection = ConnectionFactory.open(url, "ekmadmin", "<password>");
            System.out.println(">>>>> Connection " + connection + " opened");

            /*
             * Get the /Repository folder.
             */
            DataManager manager = connection.getDataManager();
            ModelObject modelObject = manager.findByPath("/Repository");
            // This ID is the one passed to findById below.
            System.out.println(">>>>> " + modelObject.getID());
            System.out.println(">>>>> Object found at " + modelObject.getPath());

            /*
             * Get the /Repository folder using its object id.
             */
            modelObject = manager.findById(modelObject.getID());
            // The lookup used the ID of the /Repository folder found by path, so it is expected to
            // return that same folder and print the same ID.
            System.out.println(">>>>> Object " + modelObject.getID() + " found");

            /*
             * Use a keyword to find objects.
             */
            Set<ModelObject> modelObjects = manager.findByKeyword("test");
            // An empty result gets its own message rather than printing nothing.
            if(modelObjects.size() == 0) {
                System.out.println(">>>>> No objects found with keyword \"test\"");
            }
            else
            {
                // Results are printed in the iteration order of the Set the manager returned.
                for (ModelObject modelObject2 : modelObjects) {
                    System.out.println(">>>>> Object with keyword \"test\" found at " + modelObject2.getPath());
                }
            }

            /*
             * Use a saved query to find objects.
             */
            modelObjects = manager.executeSavedQuery("my-query", false);
            // The saved query's results reuse the modelObjects variable and get the same empty
            // check as the keyword search.
            if (modelObjects.size() == 0) {
                System.out.println(">>>>> No objects found with saved query");
            } 
            else 
            {
                for (ModelObject modelObject2 : modelObjects) {
                    System.out.println(">>>>> Object at " + modelObject2.getPath() + " found using saved query");
                }
            }   
        }
        catch (EkmException | UnknownHostException e) 
        {
            // Any failure skips the remaining lookups; only the stack trace is printed.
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
            // Printed even when opening failed, in which case connection shows as null.
            System.out.println(">>>>> Connection " + connection + " closed");
        }
    }
}
