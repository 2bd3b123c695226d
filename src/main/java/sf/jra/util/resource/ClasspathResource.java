/*
 * Adapts Spring's ClassPathResource to the local Resource interface, exposing its URL and its path
 * as the description.
 */
package sf.jra.util.resource;

import java.io.IOException;
import java.net.URL;

import org.springframework.core.io.ClassPathResource;

public class ClasspathResource extends ClassPathResource implements Resource {
	public ClasspathResource(String resourceDescription) {
		super(resourceDescription);
	}

	public ClasspathResource(String resourceDescription, ClassLoader classLoader) {
		super(resourceDescription, classLoader);
		this.classLoader = classLoader;
	}

	public ClasspathResource(String resourceDescription,
			Class clazz) {
		super(resourceDescription, clazz);
		
	}
	
	private ClassLoader classLoader;
	private URL url;
	
	public URL asURL() {
		// The URL is resolved once and cached for later calls; an IOException from getURL is
		// rethrown unchecked as ResourceException naming the path.
		if ( url == null ) {
			try {
				url = getURL();
			} catch ( IOException e ) {
				throw new ResourceException( "Could not obtain URL resource specified by " + getPath(), e );
			}
		}
		
		return url;
	}

	public String getResourceDescription() {
		return getPath();
	}
}
