package unnamed;

public interface ResultListener {

    /**
     * Called with the result and the object given as its source.
     */
    public void onResult(k13 source, Object result);
}
