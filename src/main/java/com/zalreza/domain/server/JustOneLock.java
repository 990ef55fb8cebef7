/*
 * Decides whether another instance already holds a lock file named after the application in the
 * system temp directory, and takes that lock when it is free.
 */
package com.zalreza.domain.server;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class JustOneLock {

    // mantido enquanto o processo viver: solto, o coletor de lixo liberaria a trava
    private static FileLock lock;
    private String appName;

    public JustOneLock(String appName) {
        this.appName = appName;
    }

    /**
     * Returns false once the lock is taken; returns true when tryLock gives null (another process
     * holds it) or when this JVM already holds it, which JustOneLockTest relies on.
     */
    public boolean isAppActive() {
        try {
            File file = new File(System.getProperty("java.io.tmpdir"), appName + ".lock");
            FileLock novo = new RandomAccessFile(file, "rw").getChannel().tryLock();
            if (novo == null) {
                return true;
            }
            lock = novo;
            return false;
        } catch (OverlappingFileLockException e) {
            return true;
        } catch (Exception e) {
            System.out.println("Falha ao travar " + appName + ": " + e.getMessage());
            return false;
        }
    }
}
