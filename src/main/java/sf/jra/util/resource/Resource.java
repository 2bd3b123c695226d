package sf.jra.util.resource;

import java.net.URL;

public interface Resource {
    /**
     * Returns the resource as a URL.
     * @return <code>this</code> resource as a URL.
     */
    public URL asURL();
    
    /**
     * Returns a description of this resource as a string.  Useful for
     * debugging and testing.
     * @return a description of this resource as a string.
     */
    public String getResourceDescription();
}
