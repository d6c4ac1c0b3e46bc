package br.com.pelmedor.bovitech.action;

import java.util.HashMap;

/**
 * What the Dispatcher posts to the stores: a type and the key/value data given with it.
 */
public class Action {

    private final String type;
    private final HashMap<String, Object> data;

    public Action(String type, HashMap<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
