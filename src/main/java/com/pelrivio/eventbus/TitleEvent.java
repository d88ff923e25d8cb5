package com.pelrivio.eventbus;

/** A web page's title. */
public class TitleEvent {

    public String title;
}
