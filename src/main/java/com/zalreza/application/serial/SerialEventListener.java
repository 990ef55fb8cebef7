/*
 * Callback through which serial reads hand each received chunk of text to its consumer.
 */
package com.zalreza.application.serial;

import java.util.EventListener;

public interface SerialEventListener extends EventListener{

    public void serialEvent(String peso);
}
