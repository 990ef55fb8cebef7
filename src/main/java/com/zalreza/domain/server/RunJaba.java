/*
 * Starts the server process. main reads an optional /EMULADO switch, matched case-insensitively.
 * The constructor stops if another instance holds the JustOneLock; otherwise it starts the
 * service, launches JabaMonitor.jar if it is present, and registers an exit hook that shuts the
 * service down if it is still running.
 */
package com.zalreza.domain.server;

import java.io.File;

public class RunJaba {

    public static void main(String[] args) {
        boolean emulbascula = args.length > 0 && args[0].toUpperCase().equals("/EMULADO");
        if (emulbascula) {
            System.out.println("Usando modo EMULADO para captura de pesos.");
        }

        new RunJaba(emulbascula);
    }

    public void startMonitor() {
        try {
            File f = new File("JabaMonitor.jar");
            if (f.exists()) {
                // Tried only when the jar sits in the working directory; a launch failure is
                // logged, not fatal.
                Runtime.getRuntime().exec("javaw -jar JabaMonitor.jar");
            }
        } catch (Exception exe) {
            System.out.println("Falha ao iniciar JabaMonitor: " + exe.getMessage());
        }
    }

    public RunJaba(boolean emulbascula) {
        // para manter uma unica intancia do sistema
        JustOneLock ua = new JustOneLock(this.getClass().getName());
        if (ua.isAppActive()) {
            System.out.println("Outro processo do Jaba ja esta sendo executado.");
            System.exit(1);
            return;
        }

        // inincia o servidor
        JabaServerService service = new JabaServerService(emulbascula);
        service.startup();

        startMonitor();

        // para encerrar o servidor ao fechar o sistema
        Runtime.getRuntime().addShutdownHook(new SrvThread(service) {
            @Override
            public void run() {
                if (service.isRunning()) {
                    service.shutdown(true);
                }
            }
        });
    }
}
