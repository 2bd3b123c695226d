/*
 * Turns Castor's checked exceptions into the unchecked CastorUtilException while loading mappings,
 * building marshallers and unmarshallers, and converting objects to and from XML. Overloads taking
 * a Resource wrap it in a ResourceInputSourceFactory. Overloads taking a factory load a Mapping
 * through createMapping, and overloads taking a Mapping build the Marshaller or Unmarshaller that
 * does the work. Where a factory is at hand, a CastorUtilException from a later step gets the
 * factory's toString recorded through setMappingConfiguration before it is rethrown. No state is
 * kept between calls, so every call loads what it needs again.
 */
package sf.jra.util.xml;

import java.io.IOException;
import java.io.Writer;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

import sf.jra.util.resource.Resource;

/**
 * <h1>CastorUtil</h1>
 *
 * A class to reduce the number of lines of code necessary to use Castor.
 */
  

public class CastorUtil {

    /**
     * Only static methods are offered; the private constructor stops instantiation.
     */
    private
    CastorUtil() {
        super();
    }


    public static final // Public Static Final

    Mapping createMapping( Resource mappingConfiguration ) {
        return createMapping( new ResourceInputSourceFactory(mappingConfiguration) );
    }


    public static final
    Mapping createMapping( IInputSourceFactory mappingConfiguration ) {
        // A fresh Mapping is built per call, and loadMapping reads the InputSource the factory
        // creates at this moment, so each call asks the factory for a new source.
        Mapping mapping = new Mapping();
        try {
            mapping.loadMapping( mappingConfiguration.createInputSource() );
            return mapping;
        } catch (IOException ioe) {
            // The factory's toString names the source; a ResourceInputSourceFactory, for example,
            // prints its class name and the resource description.
            throw new CastorUtilException(
                "Unable to load Castor mapping configuration file from "
                + mappingConfiguration,
                ioe
            );
        } catch (MappingException me) {
            throw new CastorUtilException(
                "Problem loading Castor mapping configuration file from "
                + mappingConfiguration,
                me
            );
        }
    }
    
    public static Marshaller createMarshaller(Mapping mapping,Writer out) {
        try
        {
            // The Marshaller writes to out, and the mapping is set on it before it is returned, so
            // the first marshal call already uses it.
            final Marshaller marshaller = new Marshaller(out); 
            marshaller.setMapping(mapping);
            return marshaller;
        }
        catch(IOException ioe)
        {
            throw new CastorUtilException("Unable to create "+
                Marshaller.class.getName()+
                ".  See cause.",ioe
            );             
        }
        catch(MappingException me)
        {
            throw new CastorUtilException("Unable to create "+
                Marshaller.class.getName()+
                ".  See cause.",me
            );             
        }
    }

    public static Marshaller createMarshaller(IInputSourceFactory mappingConfiguration,Writer out ) {
        // This runs outside the try: a load failure already names the factory in its own message,
        // so only failures after loading get the factory recorded.
        final Mapping mapping = createMapping( mappingConfiguration );
        try
        {
            return createMarshaller(mapping,out);
        }
        catch(final CastorUtilException cue)
        {
            cue.setMappingConfiguration(mappingConfiguration.toString());
            throw cue;
        }
    }

    public static Marshaller createMarshaller(Resource mappingConfiguration,Writer out ) {
        return createMarshaller( new ResourceInputSourceFactory(mappingConfiguration),out );
    }
    
    public static final Unmarshaller createUnmarshaller(Mapping mapping) {
        try
        {
            // A MappingException is wrapped with the mapping's toString in the message.
            return new Unmarshaller( mapping );
        }
        catch(MappingException me)
        {
            throw new CastorUtilException(
                "Unable to create "+
                Unmarshaller.class.getName()+
                " from mapping "+mapping,me
            );
        }
    }

    /**
     * Each call loads the mapping again and builds a new Marshaller; marshal(Marshaller, Object)
     * reuses one that is already built.
     */
    public static void marshal(Resource mappingConfiguration,Writer out,Object object ) {
        final Marshaller marshaller = createMarshaller(mappingConfiguration,out);
        marshal(marshaller,object);
    }

    public static void marshal(IInputSourceFactory mappingConfiguration,Writer out,Object object ) {
        final Marshaller marshaller = createMarshaller(mappingConfiguration,out);
        marshal(marshaller,object);
    }

    public static void marshal(Mapping mapping,Writer out,Object object ) {
        final Marshaller marshaller = createMarshaller(mapping,out);
        marshal(marshaller,object);
    }

    /**
     * Output goes to the writer bound when the Marshaller was built, and both Castor failures are
     * wrapped with the object's toString in the message.
     */
    public static void marshal(Marshaller marshaller,Object object ) {
        try
        {
            marshaller.marshal(object);
        }
        catch(MarshalException me)
        {
            throw new CastorUtilException(
                "Unable to Marshall "+object+".\n\tSee cause.",me
            );
        }
        catch(ValidationException ve)
        {
            throw new CastorUtilException(
                "Unable to Marshall "+object+".\n\tSee cause.",ve
            );
        }
    }

    public static final // Public Static Final
    Unmarshaller createUnmarshaller( IInputSourceFactory mappingConfiguration ) {
        // Mapping load failures come out of createMapping unchanged; only a failure while building
        // the Unmarshaller is tagged with the factory's description.
        final Mapping mapping = createMapping( mappingConfiguration );
        try {
            return createUnmarshaller( mapping );
        } catch (CastorUtilException ex) {
            ex.setMappingConfiguration( mappingConfiguration.toString() );
            throw ex;
        }
    }


    public static final // Public Static Final
    Unmarshaller createUnmarshaller( Resource mappingConfiguration ) {
        return createUnmarshaller( new ResourceInputSourceFactory(mappingConfiguration) );
    }


    /**
     * The XML data is read through a ResourceInputSourceFactory, which opens the resource's URL.
     */
    public static Object unmarshall( Unmarshaller unmarshaller, Resource xmlData ) {
        return unmarshall( unmarshaller, new ResourceInputSourceFactory(xmlData) );
    }


    public static final // Public Static Final
    Object unmarshall( Unmarshaller unmarshaller, IInputSourceFactory xmlDataFactory ) {
        try {
            return unmarshall( unmarshaller, xmlDataFactory.createInputSource() );
        } catch (CastorUtilException cue) {
            // Here the XML data factory, not a mapping, is what gets recorded as the exception's
            // mapping configuration.
            cue.setMappingConfiguration( xmlDataFactory.toString() );
            throw cue;
        }
    }


    public static final // Public Static Final

    Object unmarshall( Unmarshaller unmarshaller, InputSource inputSource ) {
        try {
            // The result is typed Object; its class depends on the mapping and the XML that is
            // read.
            return unmarshaller.unmarshal(inputSource);
        } catch (MarshalException me) {
            throw new CastorUtilException(
                "Unable to create Java Objects from XML using castor.\n\tXML InputSource: "
                + inputSource + "\n\tSee cause.",
                me
            );
        } catch (ValidationException ve) {
            throw new CastorUtilException(
                "Unable to create Java Objects from XML using castor.\n\tXML InputSource: "
                + inputSource + "\n\tSee cause.",
                ve
            );
        }
    }
}
