package backend;

/**
 * One endpoint of the stand-in backend. It returns what is sent back: a {@link Reply} (or any
 * Map/bean, written as JSON by gson) or a String sent as it is. Throwing {@link Reply#fail} sends
 * that error reply. Routes run one at a time under the store's lock.
 */
public interface Route {
    Object handle(Call c) throws Exception;
}
