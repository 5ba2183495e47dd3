package samples.java;

import com.calverel.ingress.client.api.Connection;
import com.calverel.ingress.client.api.ConnectionFactory;
import com.calverel.ingress.client.api.DataManager;
import com.calverel.ingress.client.api.EkmException;
import com.calverel.ingress.client.api.ModelObject;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class Upload {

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
             * Check whether the source path exists.
             */
            DataManager dataManager = connection.getDataManager();
            // If TEMP is unset, getenv returns null and the source is reported as missing. Example:
            // TEMP=C:\Temp gives C:\Temp/test.txt, and File accepts the mixed separators on Windows.
            String tempPath = System.getenv("TEMP");
            StringBuffer sourcePath = new StringBuffer(tempPath != null ? tempPath : "");       
            sourcePath.append("/test.txt");
            File sourceFile = new File(sourcePath.toString());
            if (tempPath == null || !sourceFile.exists()) 
            {
                System.err.println("Source file or folder for upload does not exist: " + sourcePath);
                // System.exit skips the finally block, so the connection is closed here first.
                closeConnection(connection);
                connection = null;

                System.exit(1);
            }

            /*
             * Get the destination folder in the repository.
             */
            ModelObject repositoryFolder = dataManager.findByPath("/My Data");
            // findByPath returns null when there is nothing at the path.
            if (repositoryFolder == null) 
            {
                System.err.println("Destination for upload does not exist: /My Data");
                // Same as above: the connection is closed before exiting, because finally will not
                // run.
                closeConnection(connection);
                connection = null;

                System.exit(1);
            }

            /*
             * Create a list of source paths to upload.
             */
            List<String> sourcePaths = new ArrayList<>();
            // getPath gives the path as it was built, not an absolute one.
            sourcePaths.add(sourceFile.getPath());

            /*
             * Upload the files and folders to the repository and wait until the
             * transfer has completed.
             */
            FileTransferListener transferListener = new FileTransferListener();
            // The upload goes into the folder's repository path, and its progress is reported to
            // the listener.
            dataManager.upload(sourcePaths, repositoryFolder.getPath(), new ArrayList<>(), transferListener, true);

            transferListener.waitForTransferToEnd();
            if (transferListener.isFailure()) 
            {
                System.err.println(">>>>> Upload failed");
                // getError is non-null here, because isFailure is true only when an error was
                // recorded.
                System.err.println(transferListener.getError().toString());
            }
            else 
            {
                System.out.println(">>>>> Upload completed");
            }
        }
        catch (EkmException | UnknownHostException e) 
        {
            System.err.println(">>>>> Upload failed");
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
