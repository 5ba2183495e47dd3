/*
 * Opens a connection to the knowledge manager on the local host, reads the server's clock through
 * the administration manager and runs a short script on the server, with the finally block closing
 * the connection whether or not a step threw.
 */
package samples.java;

import com.calverel.ingress.client.api.AdministrationManager;
import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.EkmException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class Miscellaneous 
{
    /**
     * The two script lines are joined by newline characters into one string, which executeScript
     * sends to the server as a whole.
     */
    public static final String SCRIPT = 
            "obj = ekm.getObjectByPath(\"/Repository\")\n" + 
            "print \"This is some scrpt. \" + str(obj)\n";
    
    public static void main(String[] inputArguments) 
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
             * Get current server time.
             */
            AdministrationManager manager = connection.getAdministrationManager();
            // The time comes from the server, so it can differ from the local clock.
            Date serverTime = manager.getServerTime();
            System.out.println(">>>>> Current server date/time is " + serverTime);

            /*
             * Execute a python script. 
             */
            manager.executeScript(SCRIPT);
            System.out.println(">>>>> Executed script on the server");
        }
        catch (EkmException | UnknownHostException e) 
        {
            // A failure at any step skips the rest, prints the trace and still reaches the finally
            // block.
            e.printStackTrace();
        }
        finally 
        {
            /*
             * Close connection.
             */
            if (connection != null) 
            {
                connection.close();
            }
            // If opening threw, connection is still null here and the message shows null.
            System.out.println(">>>>> Connection " + connection + " closed");
        }
    }
}
