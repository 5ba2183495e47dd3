/*
 * Converts strings to Base64 text encrypted with TripleDES through the Encryption class, and
 * converts that text back. Each call builds a fresh Encryption from the given key or, when the key
 * is null, from its one-argument constructor. Any failure returns null instead of throwing. main
 * encrypts its first argument with its second as the key and prints the result.
 */
package com.calverel.ingress.commons.utils;

import java.io.UnsupportedEncodingException;

/**
 * Encrypts and decrypts strings with TripleDES, using Base64 for the
 * encrypted form.
 *
 * Usage: java EncryptDecryptStringUtils stringToEncrypt key
 *
 */
public class EncryptDecryptStringUtils {

    public static final String ENCRYPTION_ALGORITHM = Encryption.ALGORITHM_TRIPLEDES;

     /**
      * Passing null makes the two-argument overload use the one-argument Encryption constructor
      * and the key that class supplies itself.
      */
     public static String encryptString(String decrypedString) {
         return encryptString(decrypedString, null);
     }
     
     public static String encryptString(String decrypedString, String key)  {
         Encryption encryption = null;
         try {
             if (key == null)
                 encryption = new Encryption(ENCRYPTION_ALGORITHM);
             else
                 encryption = new Encryption(ENCRYPTION_ALGORITHM,key);
             
         } catch (Exception e) {
             // An unsupported algorithm, or a key that the key spec rejects, ends here with null.
             return null;
         }
         byte[] utf8 = null;
         try {
             utf8 = decrypedString.getBytes("UTF-8");
         } catch (UnsupportedEncodingException ex0) {
             return null; 
         }

         try {
             utf8 = encryption.encrypt(utf8);
         } catch (Exception ex) {
             return null;
         }

         // Base64 keeps the ciphertext printable, so it can be held as a String and later passed
         // to decryptString.
         return new String(CodecUtils.encodeBase64(utf8));
     }

     public static String decryptString(String encryptedString) {
         return decryptString(encryptedString, null);
    }
     
     public static String decryptString(String encryptedString, String key) {
         byte[] utf8 = null;
         try {
             Encryption encryption = null;
             if (key == null)
                 encryption = new Encryption(ENCRYPTION_ALGORITHM);
             else
                 encryption = new Encryption(ENCRYPTION_ALGORITHM,key);

             // Base64 decoding must come before decrypt, because the cipher works on the raw
             // ciphertext bytes, not on their text form.
             utf8 = CodecUtils.decodeBase64(encryptedString.getBytes("UTF-8"));
             utf8 = encryption.decrypt(utf8);
         } catch (UnsupportedEncodingException ex0) {
             return null;
         } catch(Exception ex1) {
             // A wrong key or damaged input also lands here, so callers get null with no way to
             // tell the causes apart.
             return null;
         }

         return new String(utf8);
     }
     
     public static void main(String[] args) {
             try {
                 // Both the plain text and the key are required. With fewer arguments it prints a
                 // hint to stderr and stops.
                 if (args.length < 2) {
                 	System.err.println("Please pass the string to be encrypted and the encryption key as arguments.");
                 	return;
                 }
             	System.out.print(encryptString(args[0],args[1]));
             } catch (Exception e) {
             	e.printStackTrace(System.err);
             }
    }
}
