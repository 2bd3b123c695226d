/*
 * Adapts a Resource to IInputSourceFactory: each createInputSource call opens a new stream on the
 * resource's URL, and toString describes the resource for error messages such as CastorUtil's.
 */
package sf.jra.util.xml;

import java.io.InputStream;
import java.net.URL;

import org.xml.sax.InputSource;

import sf.jra.util.io.IOUtil;
import sf.jra.util.resource.Resource;

public class ResourceInputSourceFactory
        implements IInputSourceFactory {

    private final Resource resource;

    public
    ResourceInputSourceFactory(Resource resource) {
        super();
        this.resource = resource;
    }


    public // Public


    InputSource createInputSource() {
        URL url = this.resource.asURL();
        // The stream is handed to the InputSource for the parser to read.
        InputStream is = IOUtil.openStream(url);
        return new InputSource(is);
    }
    
    
    public String toString() {
        return 
                getClass().getName() + "[resource=" + 
                resource.getResourceDescription() + "]";
    }
}
