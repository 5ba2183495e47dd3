package com.calverel.ingress.commons.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/**
 * Opens one connection per command. Both requests and responses end with MESSAGE_SEPARATOR.
 */
public class EKMSocket
{
    /** Ip or host name **/
    private String          host;
    /** Socket port **/
    private int             port;

    /**
     * Used for socket communication for marking the end of message.
     */
    public static final String MESSAGE_SEPARATOR = "<EOF>";

    /** The character set we use for messages sent via a socket. **/
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Creates a EKMSocket for the provided host and port.
     * 
     * @param host
     * @param port
     */
    public EKMSocket(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    /**
     * Execute command on the host and port provided in the constructor
     * 
     * @param command
     * @return
     */
    public String executeCommand(String command) throws EKMSocketException
    {
        String result = null;

        try
        {
            Socket socket = new Socket(host, port);
            try
            {
                sendCommand(socket, command);
                result = receiveResponse(socket, MESSAGE_SEPARATOR);
            }
            finally
            {
                exitCleanly(socket);
            }
        }
        catch (UnknownHostException ex)
        {
            // UnknownHostException is a subclass of IOException, so it must be caught first.
            throw new EKMSocketException(EKMSocketException.Reason.UNKNOWN_HOST, host);
        }
        catch (IOException ex)
        {
            throw new EKMSocketException(EKMSocketException.Reason.COMMUNICATION_TO_SERVER_FAILED, host, Integer.toString(port));
        }

        return result;
    }

    /**
     * Sends the command to the socket
     * 
     * @param socket
     * @param commandString
     * @throws IOException
     */
    private void sendCommand(Socket socket, String commandString) throws IOException
    {
        // Append MESSAGE_SEPARATOR at the end of message
        commandString = commandString + MESSAGE_SEPARATOR;

        OutputStream os = socket.getOutputStream();
        // Sent as UTF-8, the charset receiveResponse also uses.
        os.write(commandString.getBytes(CHARSET_NAME));
    }

    /**
     * Receives a response on the socket that needs to terminate with endTerminator. Returns the response when the endTerminator is found. Can hang if the
     * endTerminator is not found and the process on the remote end of the socket is not closed.
     * 
     * @param socket the socket containing the data
     * @param endTerminator marks the end of response
     * 
     * @return the response
     * 
     * @throws IOException if reading from the socket fails
     */
    private String receiveResponse(Socket socket, String endTerminator) throws IOException
    {
        // The result still holds the terminator and any bytes that followed it in the same read.
        StringBuffer stringBuff = new StringBuffer("");

        DataInputStream input = new DataInputStream(socket.getInputStream());

        byte[] buf = new byte[64];

        // One decoder for the whole response; bytes of a character split across reads wait in pending.
        CharsetDecoder decoder = Charset.forName(CHARSET_NAME).newDecoder();
        ByteBuffer pending = ByteBuffer.allocate(buf.length + 4);

        boolean done = false;

        while (!done)
        {
            // read returns -1 at end of stream, which ends the loop even without a terminator. No
            // timeout is set, so this read can block for good.
            int len = input.read(buf);
            if (len > 0)
            {
                pending.put(buf, 0, len);
                pending.flip();
                CharBuffer out = CharBuffer.allocate(pending.remaining());
                CoderResult cr = decoder.decode(pending, out, false);
                if (cr.isError())
                {
                    cr.throwException();
                }
                pending.compact();
                out.flip();
                String output = out.toString();

                stringBuff.append(output);
                // The whole buffer is searched each time, so a terminator split across two reads
                // is still found.
                if (endTerminator != null && stringBuff.toString().contains(endTerminator))
                {
                    // if the endTerminator cmd is found, stop reading
                    done = true;
                }
            }
            else
            {
                // if there is nothing to read, stop reading
                done = true;
            }
        } // while(!done)
        return stringBuff.toString();
    }

    /**
     * Closes the output stream and then the socket itself.
     */
    private void exitCleanly(Socket client)
    {
        try
        {
            // Closing the socket's output stream also closes the socket.
            client.getOutputStream().close();
            client.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
