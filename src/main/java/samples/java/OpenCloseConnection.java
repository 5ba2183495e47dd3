/*
 * Opens and then closes a connection to the knowledge manager on the local host, the smallest use
 * of the connection API.
 */
package samples.java;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;

import java.net.InetAddress;

public class OpenCloseConnection {

    /**
     * No catch block: any exception from opening propagates out of main after the finally block
     * has run.
     */
    public static void main(String[] args) throws Exception {
        Connection connection = null;
        try {
            /*
             * Open a connection to Calverel Engineering Knowledge Manager.
             */
            String url = "http://" + InetAddress.getLocalHost().getHostName() + ":8080";
            connection = ConnectionFactory.open(url, "ekmadmin", "<password>");
            System.out.println(">>>>> Connection " + connection + " opened");
        }
        finally {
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
