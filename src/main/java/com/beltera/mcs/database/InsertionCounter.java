/*
 * Keeps two shared counters, an insert count and a pending count, in one lazily created instance
 * that callers reach through getInstance and clear together with reset.
 */
package com.beltera.mcs.database;

public class InsertionCounter {

    private static InsertionCounter instance = null;
    private int insertCount = 0;
    private int pendingCount = 0;

    /**
     * The first call creates the instance; later calls return that same object, so every caller
     * reads and writes the same two counters.
     */
    public static InsertionCounter getInstance() {
        if (instance == null) {
            instance = new InsertionCounter();
        }
        return instance;
    }

    public void setPendingCount(int count){
        try {
            pendingCount = count;
        }catch (Exception e){

        }
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setInsertCount(int count) {
        try {
            insertCount = count;
        }catch (Exception e){

        }
    }

    public int getInsertCount() {
        return insertCount;
    }

    public void reset() {
        try{
            insertCount = 0;
            pendingCount = 0;
        }catch(Exception e){

        }
    }

}
