package com.calverel.ingress.commons.utils;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Utility for generating a password hash using PBKDF2 with HmacSHA1.
 */
public class PBKDF2WithHmacSHA1 {

    /*
     * The number of PBKDF2 iterations. A higher number is slower to compute,
     * but more secure.
     */
    private static int ITERATIONS = 1000;

    /**
     * Generate a password hash.
     * 
     * @param input - String representation of password
     * @return a stored formatted String of the encrypted password and salt
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static String generatePasswordHash(String input) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] password = input.toCharArray();
        // A fresh random salt for every hash means equal passwords give different stored strings.
        byte[] salt = getSalt();

        // 64 * 8 = 512 bits, i.e. a 64-byte hash. Stored as hex with the 16-byte salt, this gives
        // 32 + 1 + 128 = 161 characters.
        PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, 64 * 8);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] hash = skf.generateSecret(spec).getEncoded();

        return toHex(salt) + ":" + toHex(hash);
    }

    private static byte[] getSalt() throws NoSuchAlgorithmException {
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        byte[] salt = new byte[16];
        sr.nextBytes(salt);

        return salt;
    }

    private static String toHex(byte[] array) throws NoSuchAlgorithmException {
        BigInteger bi = new BigInteger(1, array);
        String hex = bi.toString(16);
        // BigInteger drops leading zero bytes, so zeros are added back to reach two digits per
        // byte. For example, {0x00, 0x0f} gives "f", padding 3, and then "000f".
        int paddingLength = (array.length * 2) - hex.length();

        if (paddingLength > 0)
            return String.format("%0" + paddingLength + "d", 0) + hex;
        else
            return hex;
    }

    /**
     * Validate a password.
     * 
     * @param input - String representation of password
     * @param storedHash - String representation of stored hash
     * @return true if and only if the password matches that saved in the stored
     *         hash
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static boolean validatePassword(String input, String storedHash)
        throws NoSuchAlgorithmException, InvalidKeySpecException {

        // A stored value without ':' throws ArrayIndexOutOfBoundsException.
        String[] parts = storedHash.split(":");
        byte[] salt = fromHex(parts[0]);
        byte[] hash = fromHex(parts[1]);

        // The current ITERATIONS value is used, not one stored with the hash, so changing it makes
        // every existing hash fail validation.
        PBEKeySpec spec = new PBEKeySpec(input.toCharArray(), salt, ITERATIONS, hash.length * 8);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] testHash = skf.generateSecret(spec).getEncoded();

        // The length difference is folded into diff, and all bytes are compared without an early
        // exit, so the time taken does not depend on where the first mismatch is.
        int diff = hash.length ^ testHash.length;
        for (int i = 0; i < hash.length && i < testHash.length; i++) {
            diff |= hash[i] ^ testHash[i];
        }
        return diff == 0;
    }

    private static byte[] fromHex(String hex) throws NoSuchAlgorithmException {
        // An odd-length string drops its last digit, and non-hex digits throw
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
