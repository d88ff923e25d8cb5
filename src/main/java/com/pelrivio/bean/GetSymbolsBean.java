package com.pelrivio.bean;

import java.util.List;
import java.util.Map;

/** The bundled Symbol.json: its result is a list of maps from a symbol's code to its name. */
public class GetSymbolsBean {

    private List<Map<String, String>> result;

    public List<Map<String, String>> getResult() {
        return result;
    }
}
