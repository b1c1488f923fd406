package com.belnobex.tymy.bean;

import java.util.List;

/**
 * The server's answer {ret, msg, data} whose data is a JSON array of T. It is a ResultObject whose
 * data is a List, so an error answer turns into a ForestException the same way.
 */
public class ResultArray<T> extends ResultObject<List<T>> {

    /**
     * Declared here as well so that a raw ResultArray still hands out a List.
     */
    @Override
    public List<T> getData() {
        return super.getData();
    }
}
