/*
 * Shared string constants: record status codes, report formats and paths, the serial properties
 * file location, scale names and status messages.
 */
package com.zalreza.application.util;

public class Constantes {

    /**
     * One-letter status codes compared as strings.
     */
    public static final String SITUACAO_INATIVA = "I";
    public static final String SITUACAO_ATIVA = "A";
    public static final String SITUACAO_TODAS = "T";
    //RELATORIO
    public static final String NAME = "PRODUCAO";
    public static final String XVIEW = "Visualizar";
    public static final String PDF = "PDF";
    public static final String HTML = "HTML";
    public static final String XLS = "XLS";
    public static final String PREFIX = "PRODUCAO_";
    public static final String PACKAGE = "com.zalreza";
    public static final String PATH_RELATORIOS = "/producao/reports/generated";
    /**
     * Absolute path loaded by BalancaJaba to read each scale's reading indices.
     */
    public static final String PATH_PROPERTIES = "C:/Oracle/persistence/serial.properties";
    public static final String CONDICAO_AFIRMATIVA = "S";
    public static final String TOLEDO_9191_AC = "TOLEDO 9191 AC";
    public static final String BALANCA_ENTRADA = "bal_entrada";
    public static final String BALANCA_SAIDA = "bal_saida";
    public static final String CAPTURANDO_PESO = "CAPTURANDO PESO";
    public static final String AGUARDANDO_PESO = "AGUARDANDO PESO";
}
