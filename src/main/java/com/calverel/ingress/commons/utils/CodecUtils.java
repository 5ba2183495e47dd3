package com.calverel.ingress.commons.utils;

import org.apache.commons.codec.binary.Base64;

/**
 * Codec utility class leveraging Apache Codec.
 *
 * Implements routines for handling Base64 encoding/decoding.
 * <pre class=java>
 *
 * Original Reference List:
 *
 * " The Commons Codec component contains algorithms for encoding and decoding
 * to and from the various formats and simple digest utilities (SHA, MD5)."
 *
 * This documentation is preliminary - as such the description is brief.
 * For more information, please refer to http://commons.apache.org/codec/ .
 *
 * </pre>
 */
public class CodecUtils
{
    /**
     * Provides base64 encoding for the given String.
     *
     * @param unencodedString the String to encode.
     *
     * @return String - the encoded String
     */
    public static String encodeBase64(String unencodedString)
    {
        // Uses the platform default charset, and so does decodeBase64(String). A round trip is
        // only exact under one default. "root123" encodes to "cm9vdDEyMw==".
        byte[] encodedBase64 = Base64.encodeBase64(unencodedString.getBytes());
        return new String(encodedBase64);
    }

    /**
     * Provides base64 encoding for the given byte array.
     *
     * @param unencodedByteArray the byte array to encode.
     *
     * @return byte[] - the encoded byte array
     */
    public static byte[] encodeBase64(byte[] unencodedByteArray)
    {
        // The output is standard Base64 with no line breaks.
        byte[] encodedBase64 = Base64.encodeBase64(unencodedByteArray);
        return encodedBase64;
    }

    /**
     * Decodes a base64 encoded string
     *
     * @param encodedString the base64 encoded String to decode.
     *
     * @return String - the decoded String.
     */
    public static String decodeBase64(String encodedString)
    {
        byte[] encodedByteArray = encodedString.getBytes();
        return new String(Base64.decodeBase64(encodedByteArray));
    }

    /**
     * Decodes a base64 encoded byte array
     *
     * @param encodedByteArray the base64 encoded byte array to decode.
     *
     * @return byte[] - the decoded byte array.
     */
    public static byte[] decodeBase64(byte[] encodedByteArray)
    {
        return Base64.decodeBase64(encodedByteArray);
    }

    /**
     * Demonstration for the usage of the functionality of this code utility class in the main method.
     *
     * @param args command line arguments, none used.
     */
    public static void main(String[] args)
    {
        String rawPassword = "root123";
        String encodedPassword = encodeBase64(rawPassword);
        String decodedPassword = decodeBase64(encodedPassword);

        byte[] encodedPasswordInByte = encodeBase64(rawPassword.getBytes());
        byte[] decodedPasswordInByte = decodeBase64(encodedPasswordInByte);

        System.out.format("Original password string: %s\n", rawPassword);
        System.out.format(" Encoded password string: %s\n", encodedPassword);
        System.out.format(" Decoded password string: %s\n", decodedPassword);
        System.out.println();
        // With %s a byte[] prints its type and identity hash, not its contents.
        System.out.format("Original password bytes: %s\n", rawPassword.getBytes());
        System.out.format(" Encoded password bytes: %s\n", new String(encodedPasswordInByte));
        System.out.format(" Decoded password bytes: %s\n", new String(decodedPasswordInByte));
    }
}
