package sf.jra.util.xml;

public class CastorUtilException extends RuntimeException {


    /**
     * Source description. It stays null unless a catching CastorUtil helper sets it.
     */
    private String mappingConfiguration;

    /**
     * Constructs a CastorUtilException with the specified detail message.
     * @param   msg   the detail message.
     */
    public CastorUtilException(String msg) {
        super(msg);
    }

    /**
     * Constructs a CastorUtilException with the specified detail message
     * and underlying exception.
     * @param   msg   the detail message.
     * @param   cause The underlying exception
     */
    public 
    CastorUtilException(String msg,Throwable cause) {
        super(msg,cause);
    }

    /**
     * Set after construction because the inner helper that throws does not know the source.
     */
    public void setMappingConfiguration(String value) {
        mappingConfiguration = value;
    }

   
    public  String getMappingConfiguration() {
        return mappingConfiguration;
    }
}
