/*
 * Loads a classpath resource relative to a class, defaulting the path to the class's short name
 * plus ".properties" and reporting both in its description.
 */
package sf.jra.util.resource;

public class ClassResource extends ClasspathResource {
	
	protected static final String getShortName( final Class cl ) {
		String name = cl.getName();
		
		int dotIndex = name.lastIndexOf( '.' );
		// For a.b.Foo the last dot gives Foo; names without a dot stay whole.
		if ( dotIndex > 0 ) {
			name = name.substring( dotIndex + 1 ); 
		}
		
		return name;
	}
	
    public ClassResource(Class cl ) {
    	this( cl, getShortName( cl ) + ".properties" );
    }

    public ClassResource(Class cl, String path ) {
    	super( path, cl );
    	
    	this.cl = cl;
    }
    
    public String getResourceDescription() {
		return "ClassResource[cl="+getResourceClass().getName()+", path="+getPath()+"]";
	}
    
    public Class getResourceClass() {
    	return cl;
    }
    
    private final Class cl;
}
