package sdk.request;

/**
 * A request to the SDK's server, known by its name.
 */
public abstract class Request {
    public final String name;

    public Request(String name) {
        this.name = name;
    }
}
