package samples.java;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.EkmException;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Download {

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
             * Create a list of source paths, that is, paths of files or folders in the
             * repository and check whether the destination path on the file system exists.
             */
            List<String> sourcePaths = new ArrayList<>();
            sourcePaths.add("/My Data/test.txt");

            // The destination is the folder named by the TEMP environment variable. If TEMP is
            // unset, getenv returns null and the destination is reported as missing.
            String tempPath = System.getenv("TEMP");
            File destinationDir = new File(tempPath != null ? tempPath : "");
            if (tempPath == null || !destinationDir.exists()) 
            {
                System.err.println("Destination for download does not exist: " + destinationDir.getAbsolutePath());
                // System.exit never returns and skips the finally block, so the connection has to
                // be closed here, before exiting.
                closeConnection(connection);
                connection = null;

                System.exit(1);
            }

            /*
             * Download the files and folders from the repository and wait until the
             * download has completed.
             */
            FileTransferListener transferListener = new FileTransferListener();
            // The outcome is reported through the listener, so it is read only after
            // waitForTransferToEnd.
            connection.getDataManager().download(sourcePaths, destinationDir.getAbsolutePath(), true, transferListener);

            transferListener.waitForTransferToEnd();
            if (transferListener.isFailure()) 
            {
                System.err.println(">>>>> Download failed");
                // getError is non-null here, because isFailure is true only when an error was
                // recorded.
                System.err.println(transferListener.getError().toString());
            }
            else 
            {
                System.out.println(">>>>> Download completed");
            }
        }
        catch (EkmException | UnknownHostException e) 
        {
            System.err.println(">>>>> Download failed");
            e.printStackTrace();
        }
        finally 
        {
            /*
             * Close the connection.
             */
            closeConnection(connection);
            // If opening failed, connection is still null and this prints "null".
            System.out.println(">>>>> Connection " + connection + " closed");
        }
    }

    private static void closeConnection(Connection connection) 
    {
        if (connection != null)
        {
            connection.close();
        }
    }
}
