/*
 * Reads a properties file from a path once, in the constructor, and answers key lookups; getValor
 * gives null for any key that was not loaded.
 */
package com.zalreza.application.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader {

    private Properties propriedades = new Properties();

    public PropertiesLoader(String caminho) {
        try (InputStream arquivo = new FileInputStream(caminho)) {
            propriedades.load(arquivo);
        } catch (IOException e) {
            // A read failure is only printed and the object is still built, so later lookups
            // return null instead of throwing.
            System.out.println("Falha ao ler " + caminho + ": " + e.getMessage());
        }
    }

    public String getValor(String chave) {
        return propriedades.getProperty(chave);
    }
}
