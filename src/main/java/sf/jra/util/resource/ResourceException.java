package sf.jra.util.resource;

/**
 * RuntimeException thrown when a resource cannot be found or read.
 */
public class ResourceException extends RuntimeException {

	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
