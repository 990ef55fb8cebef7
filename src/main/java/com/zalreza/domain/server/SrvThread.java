/*
 * A thread holding a JabaServerService, subclassed by RunJaba's exit hook.
 */
package com.zalreza.domain.server;

class SrvThread extends Thread {

    JabaServerService service;

    public SrvThread(JabaServerService service) {
        this.service = service;
    }
}
