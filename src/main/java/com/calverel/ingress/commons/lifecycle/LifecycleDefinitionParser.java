package com.calverel.ingress.commons.lifecycle;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressException;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.misc.ModelCacheInterface;
import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.UtilsJdom;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Responsible for parsing a lifecycle xml file and creating objects in the
 * LifecycleDefinition class.
 * 
 * LifecycleDefinitionParser contains several static methods and fields. All accesses 
 * should be via the static methods.
 *
 */
public class LifecycleDefinitionParser {

	/**
	 * The path to the the lifecycle definition XSD file
	 */
    public static String LIFECYCLE_DEFINITION_SCHEMA_PATH =
    	FileUtils.join(ApplicationConfiguration.SCHEMA_PATH, "lifecycle.xsd");

    /**
     * The lifecycle definition schema namespace
     */
    private static final String LIFECYCLE_DEFINITION_SCHEMA_NAMESPACE =
    	"http://www.calverel.com/ekm/lifecycle";
    
    /**
     * Whether this is a literal lifecycle definition, or should be (proxyId-)
     * converted to a proxy-based definition
     */
    public static boolean literal;
    
    /**
     * Retrieve a LifecycleDefinition instance from the given InputStream,
     * parsed in literal mode when requested
     * @param source the InputStream to read from
     * @param schemaHint the schema hint used while building the document
     * @param literalOverride whether this definition is parsed in literal mode
     * @return a lifecycle definition
     * @throws IngressException if any error occurs while parsing
     */
    public static LifecycleDefinition getLifecycleDefinition( 
    		InputStream source, String schemaHint, boolean literalOverride ) throws IngressException 
    {
    	
    	// A true override switches literal mode on for this parse only; a false one leaves the
    	// shared static flag to decide. The flag itself is not changed.
    	// This path passes no ModelCacheInterface, so mci is null and the caller's schemaHint is
    	// used as given.
    	return getLifecycleDefinition( source, null, schemaHint, literalOverride || literal );
    	
    }
    
    /**
     * Retrieve a LifecycleDefinition instance from the given InputStream
     *
     * @param source the InputStream to read from
     * @param mci the ModelCacheInterface used for proxy-ID lookups
     * @return a LifecycleDefinition instance
     * @throws IngressException if any error occurs while parsing
     */
    public static LifecycleDefinition getLifecycleDefinition( InputStream source, 
    		ModelCacheInterface mci ) throws IngressException 
    {
        
    	// Validates against lifecycle.xsd in the schema directory, under the lifecycle namespace.
    	String schemaHint = UtilsJdom.createSchemaHint(
        		LIFECYCLE_DEFINITION_SCHEMA_PATH, LIFECYCLE_DEFINITION_SCHEMA_NAMESPACE );
        
        return getLifecycleDefinition( source, mci, schemaHint, literal );
        
    }
    
    /**
     * Retrieve a LifecycleDefinition instance from the given InputStream (internal private method)
     * Note: called by the public getLifecycleDefinition methods
     *
     * @param source the InputStream to read from
     * @param mci the ModelCacheInterface used for proxy-ID lookups
     * @param schemaHint the schema hint used while building the document
     * @param literal whether this parse is in literal mode
     * @return a LifecycleDefinition instance
     * @throws IngressException if any error occurs while parsing
     */
    private static LifecycleDefinition getLifecycleDefinition( InputStream source, 
    		ModelCacheInterface mci, String schemaHint, boolean literal ) throws IngressException 
    {
        
        // Parse and schema failures surface here as IngressException, before any definition object
        // is built.
        Element rootElmt = UtilsJdom.buildJdomDoc(
        		source, schemaHint ).getRootElement();
        
        LifecycleDefinition lifecycleDefinition = new LifecycleDefinition();
        
        // The mode of this parse, given by the caller, picks the branch used for every type below.
        lifecycleDefinition.setLiteral(literal);
        
        // ekmVersion
        Element tmpElmt = rootElmt.getChild( "ekmVersion" );
        if (tmpElmt != null) {
            
        	lifecycleDefinition.setEkmVersion( tmpElmt.getValue() );
        	
        }
        
        // script
        tmpElmt = rootElmt.getChild( "script" );
        if (tmpElmt != null) {
            
        	// A script element with no lang attribute is treated as BeanShell.
        	String scriptLanguage = tmpElmt.getAttributeValue( "lang", 
        			LifecycleDefinition.BEAN_SHELL_LANGUAGE_EXTENSION );
            
        	lifecycleDefinition.setScript( tmpElmt.getText(), scriptLanguage );
        	
        }
        
        // type
        for ( Object obj : rootElmt.getChildren( "type" ) ) {
            
            Element elmtType = (Element) obj;
            
            // In literal mode each type is added as written, without subtypes or the model cache.
            // Otherwise mci is handed to addType.
            if( literal ) {
            	
            	LifecycleDefinition.Type type = parseType( elmtType );
            	
            	lifecycleDefinition.addTypeWithoutSubtypes( type );
            	
            } else {

            	LifecycleDefinition.Type type = parseType( elmtType );
            	
            	lifecycleDefinition.addType( type, mci );
            	
            }
            
        }
        
        // stage
        for ( Element elmStage : (List<Element>) rootElmt.getChildren( "stage" ) ) {
        	
        	LifecycleDefinition.Stage stage = parseStage( elmStage );
        	
            lifecycleDefinition.addStage( stage );
            
        }
        
        // transition
        for ( Element elmTransition : (List<Element>) rootElmt.getChildren( "transition" ) ) {
        	
        	LifecycleDefinition.Transition transition = parseTransition( elmTransition );
            
            lifecycleDefinition.addTransition( transition );
            
        }
        
        // layout
        tmpElmt = rootElmt.getChild( "layout" );
        // This runs after all stages are added because positions are applied by looking stages up
        // by name. Entries naming an unknown stage are skipped, and a missing or non-integer x or
        // y becomes 0.
        if( tmpElmt != null ) {
        	
            for( Element elmt : (List<Element>) tmpElmt.getChildren() ) {
            	
            	String stageName = elmt.getAttributeValue( "stageName" );
            	
                int x = getIntegerValue( elmt, "x" );
                int y = getIntegerValue( elmt, "y" );
                
                LifecycleDefinition.Stage stage = lifecycleDefinition.getStage( stageName );
                if( stage != null ) {
                	
                	stage.setX( x );
                	stage.setY( y );
                	
                }
                
            }
            
        }
        
        // Called last, once types, stages, transitions and layout positions are all set.
        lifecycleDefinition.publish();
        
        return lifecycleDefinition;
        
    }
    
    /**
     * Creates a Type instance from the given element
     * @param elmt the element describing the Type
     * @return a Type instance
     */
    private static LifecycleDefinition.Type parseType( Element elmt ) {
    	
    	LifecycleDefinition.Type type = null;
    	
    	try {
	        
	        String typeName = elmt.getAttributeValue( "name" );
	        
	        // enabledByDefault is required here, unlike demoteAllowed in parseStage. A non-boolean
	        // value ends in DataConversionException, which is rethrown unchecked.
	        boolean enabledByDefault = elmt.getAttribute( "enabledByDefault" ).getBooleanValue();
	        
	        type = new LifecycleDefinition.Type( typeName, enabledByDefault );
	        
    	} catch( DataConversionException e ) {
    		
	    	throw IngressRuntimeException.create( e );
	    	
	    }
	    
	    return type;

    }
    
    /**
     * Parses the given element and returns the resulting Stage instance
     * @param elmt the element to parse
     * @return a Stage instance
     */
    private static LifecycleDefinition.Stage parseStage( Element elmt ) {
    	
    	LifecycleDefinition.Stage stage = null;
    	
        try {
        	
            String stageName = elmt.getAttributeValue( "name" );
            String stageDescription = elmt.getAttributeValue( "description" );
            
            // When absent, demoteAllowed defaults to false and expirationDays to 0. Values that
            // are present but malformed are rethrown unchecked.
            boolean demoteAllowed = false;
            Attribute attribute = elmt.getAttribute( "demoteAllowed" );
            if( attribute != null ) {
                
            	demoteAllowed = attribute.getBooleanValue();
            	
            }
            
            int expirationDays = 0;
            attribute = elmt.getAttribute( "expirationDays" );
            if( attribute != null ) {
            	
            	expirationDays = attribute.getIntValue();
            	
            }
            
            stage = new LifecycleDefinition.Stage( stageName, stageDescription, demoteAllowed, expirationDays );
            
            // permission
            for ( Element elmtPermission : (List<Element>) elmt.getChildren( "permission" ) ) {
                
                // Each permission element gets one member list, and every type named in that
                // element shares the same list instance.
                List<String> memberList = new LinkedList<String>();
                
                for( Element elmtMember : (List<Element>) elmtPermission.getChildren( "member" ) ) {
                    
                    memberList.add( elmtMember.getTextTrim() ); 
                    
                }
                
                for( Element elmtType : (List<Element>) elmtPermission.getChildren( "type" ) ) {
                    
                	stage.addPermission( elmtType.getTextTrim(), memberList );
                    
                }
                
            }
            
        } catch( DataConversionException e ) {
        	
	    	throw IngressRuntimeException.create( e );
	    	
	    }
        
        return stage;
        
    }
    
    /**
     * Parses the given element and returns the resulting Transition instance
     * @param elmt the element to parse
     * @return a Transition instance
     */
    private static LifecycleDefinition.Transition parseTransition( Element elmt ) {
    	
    	LifecycleDefinition.Transition transition = null;
    	
        try {

        	String srcStageName = elmt.getAttributeValue( "source" );
            String destStageName = elmt.getAttributeValue( "destination" );
            
            String prmValidationMacro = elmt.getAttributeValue( "promoteValidationMacro" );
            String prmActionMacro = elmt.getAttributeValue( "promoteActionMacro" );
            
            String dmtValidationMacro = elmt.getAttributeValue( "demoteValidationMacro" );
            String dmtActionMacro = elmt.getAttributeValue( "demoteActionMacro" );
            
            transition = new LifecycleDefinition.Transition( srcStageName, destStageName, prmActionMacro,
            		prmValidationMacro, dmtActionMacro, dmtValidationMacro );
            
            // Promote signoffs are added before demote signoffs, each group in document order.
            for ( Element signoffElement : (List<Element>) elmt.getChildren( "promoteSignoff" ) ) {
                
                addSignoff( transition, signoffElement, true );
                
            }
            
            for ( Element signoffElement : (List<Element>) elmt.getChildren( "demoteSignoff" ) ) {
                
                addSignoff( transition, signoffElement, false );
                
            }
            
        } catch( DataConversionException e ) {
        	
	    	throw IngressRuntimeException.create( e );
	    	
	    }
        
        return transition;
        
    }
    
    private static void addSignoff( LifecycleDefinition.Transition transition, Element elmtSignoff, boolean isPromote ) throws DataConversionException {
        
        List<String> listMembers = new LinkedList<String>();
        
        // Members are comma-separated. Entries are trimmed and blanks are dropped, so "a, ,b,"
        // gives [a, b]. The members, inclusive and dueDays attributes are required; level may be
        // absent.
        String[] membersArray = elmtSignoff.getAttributeValue(
        		"members" ).split( "," );
        
        for( String memberName : membersArray ) {
            
            memberName = memberName.trim();
            if( memberName.equals( "" ) ) continue;
            listMembers.add( memberName );
            
        }
        
        String condition = elmtSignoff.getAttributeValue( 
        		"level" );
        
        // The inclusive attribute is stored as ignoreRejection.
        boolean ignoreRejection = elmtSignoff.getAttribute(
        		"inclusive" ).getBooleanValue();
        
        int dueDays = elmtSignoff.getAttribute( "dueDays" ).getIntValue();
        
        if( isPromote ) {
        	
            transition.addPromoteSignoff( condition, listMembers, ignoreRejection, dueDays );
            
        } else {
        	
            transition.addDemoteSignoff( condition, listMembers, ignoreRejection, dueDays );
            
        }
        
    }
    
    /**
     * Returns 0 both for a missing attribute and for one that is not an integer, so callers cannot
     * tell the two cases apart.
     */
    private static int getIntegerValue( Element elmt, String attributeName ) {
        
    	Attribute attribute = elmt.getAttribute( attributeName );
    	if( attribute == null ) return 0;
    	
    	int intValue = 0;
    	
    	try {

    		intValue = attribute.getIntValue();
    		
    	} catch( DataConversionException e ) {
    		
    	}
    	
        return intValue;
        
    }
    
}
