package com.pelrivio.forexproduct.toggle;

/** The landscape chart's side panel, which a tap opens or closes. */
public interface ToggleController {

    boolean isOpen();

    void open();

    void close();
}
