package sf.jra.util.beans.configure;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;

import sf.jra.util.resource.Resource;
import sf.jra.util.xml.CastorUtil;
import sf.jra.util.xml.IInputSourceFactory;
import sf.jra.util.xml.ResourceInputSourceFactory;

/**
 * Castor Unmarshaller Factory
 *
 * This factory creates an object using the specified mapping (castor)
 * configuration XML definition.  The mapping configuration defines how to
 * unmarshal the XML data.
 *
 * Construction Parameters:
 * 1) XML data input source to be unmarshalled.
 * 2) Configuration definition (castor mapping XML).  This input source
 * provides the castor mapping definition to interpret the unmarshalling
 * of data from the xmlData input source.
 */
public class CastorUnmarshallerFactory implements IFactory{

    /**
     * This class keeps no result between calls: every create call hands both input source
     * factories to CastorUtil again.
     */
    private final IInputSourceFactory xmlData;
    private final IInputSourceFactory mappingConfiguration;

    public CastorUnmarshallerFactory(IInputSourceFactory xmlData, IInputSourceFactory mappingConfiguration) {
        this.xmlData = xmlData;
        this.mappingConfiguration = mappingConfiguration;
    }
    /**
     * Creates a CastorUnmarshallerFactory from the given resources by
     * wrapping each in a ResourceInputSourceFactory.
     *
     * @param xmlData  The raw xml data used as a source by a xml
     *                 unmarshaller.
     * @param mappingConfiguration  The Castor mapping configuration used
     *                              by the xml unmarshaller.
     */
    public CastorUnmarshallerFactory(Resource xmlData, Resource mappingConfiguration) {
        // The mapping resource must stay second; swapping the arguments would read the data as the
        // mapping.
        this(new ResourceInputSourceFactory(xmlData), new ResourceInputSourceFactory(mappingConfiguration));
    }

    /**
     * Creates the unmarshaller from the mapping configuration input source
     * and unmarshals the xml data with it.
     *
     * @return The unmarshalled object.
     */
    public Object create() {
        // The mapping has to exist before the unmarshaller, which is built from it, and only then
        // is the xml data read.
        Mapping mapping = CastorUtil.createMapping(this.mappingConfiguration);
        Unmarshaller unmarshaller = CastorUtil.createUnmarshaller(mapping);
        return CastorUtil.unmarshall(unmarshaller, xmlData);
    }
}
