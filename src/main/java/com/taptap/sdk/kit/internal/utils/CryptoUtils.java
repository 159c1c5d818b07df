/*
 * Encrypts and decrypts strings with an AES key kept in the Android key store under one fixed
 * alias. getInstance builds a single shared instance, opening the key store and creating the key
 * if it is absent; encrypt and decrypt then fetch that key on each call. Encryption uses CBC with
 * PKCS7 padding and an IV chosen by the cipher, and packs the Base64 ciphertext and the IV into
 * one string that decrypt splits apart again. Failures in either direction are logged and returned
 * as null instead of thrown.
 */
package com.taptap.sdk.kit.internal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import logging.Logger;

public class CryptoUtils {

    private static final String logTag = "TapCryptoUtils";

    /**
     * Both encrypt and decrypt use only the key entry stored under this alias.
     */
    public static final String KEY_ALIAS = "default_secretkey_name";
    public static final String KEY_DIR_NAME = "crypto";

    private KeyStore keyStore = null;

    private static volatile CryptoUtils instance;

    /**
     * Keys from this generator live in the Android key store, allow both encryption and decryption
     * in CBC mode with PKCS7 padding, and need no user authentication.
     */
    @SuppressLint("DeletedProvider")
    private static KeyGenerator createKeyGenerator() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(false)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        return keyGenerator;
    }

    private static byte[] generateSeed() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeLong(System.currentTimeMillis());
            dos.writeLong(System.nanoTime());
            dos.writeInt(Process.myPid());
            dos.writeInt(Process.myUid());
            dos.write(Build.BOARD.getBytes());

            return bos.toByteArray();
        } catch (IOException e) {
            throw new SecurityException("Failed to generate seed", e);
        }
    }

    /**
     * Latin-1 maps each byte value from 0 to 255 to exactly one char and back, so arbitrary IV
     * bytes survive a round trip through a String; UTF-8 is used only for the plaintext.
     */
    private static class StringCodec {
        public static String latin1BytesToString(byte[] data) {
            return new String(data, StandardCharsets.ISO_8859_1);
        }

        public static String utf8BytesToString(byte[] data) {
            return new String(data, StandardCharsets.UTF_8);
        }

        public static byte[] stringToLatin1Bytes(String str) {
            return str.getBytes(StandardCharsets.ISO_8859_1);
        }

        public static byte[] stringToUtf8Bytes(String str) {
            return str.getBytes(StandardCharsets.UTF_8);
        }
    }

    private CryptoUtils(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * Setup is tried twice and each error is logged. If both attempts fail, null is returned and
     * instance stays null, so the next call tries again and callers must handle null. Because the
     * method is static synchronized, concurrent first calls create only one instance.
     */
    public synchronized static CryptoUtils getInstance(Context context) {
        if (instance == null) {
            File directory = new File(context.getFilesDir(), KEY_DIR_NAME);
            try {
                KeyStore localKeyStore = loadKeyStore(directory);
                ensureSecretKey(localKeyStore, directory);
                instance = new CryptoUtils(localKeyStore);
            } catch (Exception e) {
                Logger.e(logTag, null, e);
                try {
                    KeyStore localKeyStore = loadKeyStore(directory);
                    ensureSecretKey(localKeyStore, directory);
                    instance = new CryptoUtils(localKeyStore);
                } catch (Exception e2) {
                    Logger.e(logTag, null, e2);
                    return null;
                }
            }
        }
        return instance;
    }

    private static KeyStore loadKeyStore(File keysDir) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store is opened with a null stream because it needs no input data or
        // password.
        keyStore.load(null);
        return keyStore;
    }

    /**
     * Returns null when the entry is missing or cannot be read; encrypt and decrypt then fail at
     * cipher init and return null themselves.
     */
    private static SecretKey loadSecretKey(KeyStore keyStore) {
        try {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        } catch (Exception e) {
            Logger.e(logTag, null, e);
            return null;
        }
    }

    private static void ensureSecretKey(KeyStore keyStore, File keysDir) throws Exception {
        SecretKey key;
        // An existing key is kept, so data encrypted earlier can still be decrypted; a new key is
        // generated only when the alias is missing.
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            key = createKeyGenerator().generateKey();
            storeSecretKey(keyStore, keysDir, key);
        }
    }

    private static void storeSecretKey(KeyStore keyStore, File keysDir, SecretKey key) throws Exception {
        keyStore.setKeyEntry(KEY_ALIAS, key, null, null);
    }

    // Serialized as: Base64 ciphertext + "[i]" + IV bytes as Latin-1 text
    public static class CipherPayload {
        String text;
        byte[] iv;

        /**
         * A null or empty string leaves text and iv null. The first "[i]" is the separator, which
         * works because Base64 never produces '['. A string without the marker gives index -1, and
         * substring then throws.
         */
        public CipherPayload(String payloadStr) {
            if (!TextUtils.isEmpty(payloadStr)) {
                int index = payloadStr.indexOf("[i]");
                text = payloadStr.substring(0, index);
                // Adding 3 skips the marker; the remaining chars map back to the IV bytes through
                // Latin-1.
                iv = StringCodec.stringToLatin1Bytes(payloadStr.substring(index + 3));
            }
        }

        public CipherPayload(String text, byte[] iv) {
            this.text = text;
            this.iv = iv;
        }

        public String getText() {
            return text;
        }

        public byte[] getIv() {
            return iv;
        }

        @Override
        public String toString() {
            return text + "[i]" + StringCodec.latin1BytesToString(iv);
        }
    }

    /**
     * Splits the payload, sets up the cipher with the stored IV, Base64-decodes the text and
     * decrypts it back to UTF-8. Any failure, such as a malformed payload, a missing key or bad
     * padding, is logged and gives null.
     */
    public String decrypt(String payload) {
        try {
            CipherPayload cipherPayload = new CipherPayload(payload);

            SecretKey secretKey = loadSecretKey(keyStore);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    secretKey,
                    new IvParameterSpec(cipherPayload.getIv())
            );

            // NO_WRAP matches encrypt, so the Base64 text carries no line breaks.
            byte[] encryptedData = Base64.decode(cipherPayload.getText(), Base64.NO_WRAP);
            return StringCodec.utf8BytesToString(cipher.doFinal(encryptedData));
        } catch (Exception e) {
            Logger.e(logTag, "aesDecrypt", e);
            return null;
        }
    }

    public String encrypt(String rawText) {
        try {
            SecretKey secretKey = loadSecretKey(keyStore);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed in, so the cipher makes a fresh one for each call; it has to be read
            // back with getIV and stored, because decrypt needs it. An AES IV is 16 bytes, so each
            // result ends with "[i]" followed by 16 chars.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptedData = cipher.doFinal(StringCodec.stringToUtf8Bytes(rawText));
            return new CipherPayload(
                    Base64.encodeToString(encryptedData, Base64.NO_WRAP),
                    cipher.getIV()
            ).toString();
        } catch (Exception e) {
            Logger.e(logTag, null, e);
            return null;
        }
    }
}
