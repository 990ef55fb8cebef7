/*
 * Scale that parses the text received from its serial port into a stable weight. Each chunk is
 * split on carriage returns, and a fixed character range is taken from each piece. An all-digit
 * result is stored as the current weight. The range comes from a properties file, keyed by the
 * scale name given to the constructor.
 */
package com.zalreza.domain.entity;

import com.zalreza.application.serial.SerialEventListener;
import com.zalreza.application.util.Constantes;
import com.zalreza.application.util.PropertiesLoader;
import com.zalreza.infrastructure.BalancaController;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BalancaJaba extends BalancaGenerica {

    /**
     * Volatile because cleanPeso writes it on the serial event thread while getPesoEstavel reads
     * it from callers.
     */
    private volatile String pesoEstavel = "0.0";
    boolean isEstavel = false;
    List<String> pesosEstaveis;
    String pesoAnterior = "0.0";
    int count = 0;
    String valor = "";
    String[] pesos;
    int indiceInicio;
    int indiceFinal;
    PropertiesLoader propertiesLoader;
    SerialEventListener serialEventListener;

    public BalancaJaba(String balanca, String port, int bitrate, int databits, int parity, int stopbits, int flow_control) throws FileNotFoundException, IOException {

        super(port, bitrate, databits, parity, stopbits, flow_control);
                
        pesosEstaveis = new ArrayList<>();
       
        propertiesLoader = new PropertiesLoader(Constantes.PATH_PROPERTIES);
        
        // Both keys must hold integers or parseInt throws; indiceFinal bounds both the length
        // check and the end of the substring.
        indiceInicio = Integer.parseInt(propertiesLoader.getValor("jaba." + balanca + ".indice.inicial.leitura"));
        indiceFinal = Integer.parseInt(propertiesLoader.getValor("jaba." + balanca + ".indice.final.leitura"));
    }

    public BalancaJaba() {
    }

    @Override
    public void cleanPeso(String ev) {
        pesos = ev.split("\\r");
        for (String peso : pesos) {
            // Example with indiceInicio 2 and indiceFinal 8: the piece "AB 01250XYZ" yields "
            // 01250", then "01250", and is stored as "1250.0".
            if (!peso.equals("") && peso.length() >= indiceFinal) {
                peso = peso.substring(indiceInicio, indiceFinal);
                peso = peso.replaceAll(" ", "");
                System.out.println(getNome());
                // Only unsigned digits pass, so a sign or decimal point stores "0"; the last
                // qualifying piece in a chunk decides the final value.
                if (peso.matches("^[0-9]+$")) {
                    pesoEstavel = String.valueOf(Float.parseFloat(peso));
                    BalancaController.getSingleton().verificaPassePorZero(getNome());
                } else {                    
                    System.out.println("Erro 100: Leitura inválida: " + peso);
                    pesoEstavel = "0";
                }

            }
        }
    }

    /**
     * @param pesoEstavel the pesoEstavel to set
     */
    public void setPesoEstavel(String pesoEstavel) {
        this.pesoEstavel = pesoEstavel;
    }

    /**
     * @return the pesoEstavel
     */
    public synchronized String getPesoEstavel() {
        return BalancaController.calcBasculator(pesoEstavel);
    }
}
