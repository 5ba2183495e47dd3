package com.calverel.ingress.commons.lifecycle;

import com.calverel.ingress.commons.ClassLoaders;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.lifecycle.InvalidLifecycleException.Cause;
import com.calverel.ingress.commons.misc.InterpreterInterface;
import com.calverel.ingress.commons.misc.ModelCacheInterface;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.utils.NameValidator;
import com.calverel.ingress.commons.model.properties.BooleanSpec;
import com.calverel.ingress.commons.serializable.LifecycleDefinitionData;
import com.calverel.ingress.commons.serializable.LifecycleStageData;
import com.calverel.ingress.commons.serializable.LifecycleStageDataMap;
import com.calverel.ingress.commons.serializable.LifecycleStageDataMapEntry;
import com.calverel.ingress.commons.serializable.LifecycleTransitionData;
import com.calverel.ingress.commons.serializable.LifecycleTypeData;
import com.calverel.ingress.commons.serializable.LifecycleTypeDataMap;
import com.calverel.ingress.commons.serializable.LifecycleTypeDataMapEntry;
import com.calverel.ingress.commons.serializable.ObjectFactory;
import com.calverel.ingress.commons.serializable.PermissionData;
import com.calverel.ingress.commons.serializable.PermissionDataType;
import com.calverel.ingress.commons.serializable.ScriptData;
import com.calverel.ingress.commons.serializable.ScriptLanguage;
import com.calverel.ingress.commons.serializable.SignoffData;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;
import com.calverel.ingress.commons.utils.ApplicationResourceBundle;
import com.calverel.ingress.commons.utils.MessageUtils;
import com.calverel.ingress.commons.workflow.AutoNode;
import com.calverel.ingress.commons.workflow.InvalidWorkflowException;
import com.calverel.ingress.commons.workflow.WorkflowDefinition;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.script.ScriptEngine;

/**
 * Class defining the details of a lifecycle, including perhaps most importantly the stages, transitions between stages and promotion and demotion
 * logic associated with transitions between stages
 * 
 *
 */
public class LifecycleDefinition extends LifecycleDefinitionData {

	public static String BEAN_SHELL_LANGUAGE_EXTENSION = "bsh";
	private static String DEFAULT_LANGUAGE_EXTENSION = BEAN_SHELL_LANGUAGE_EXTENSION;
	/**
	 * Static, so setNonStudioMode changes the behaviour of publish for every lifecycle definition
	 * in the JVM, not just the one it is called on.
	 */
	private static boolean isNonStudioMode = true;

	public static final String APPROVAL_VAR_NAME = "approval";
	public static final String CREATOR_SYMBOL = "*";

	protected enum StageMark {
		NOT_VISITED, BEING_VISITED, VISITED
	}

	private transient HashMap<String, WorkflowDefinition> signoffWorkflows = new HashMap<>();
	private transient Map<String, Stage> stages;
	private transient Map<String, Type> types;

	/**
	 * Define an empty lifecycle definition, to be added by the developer
	 */
	public LifecycleDefinition() {
	}

	/**
	 * Define a lifecycle definition from an existing definition, as when XML has been read from the file system
	 * 
	 * @param lifecyleDefinitionData the input/existing definition
	 */
	public LifecycleDefinition(LifecycleDefinitionData lifecyleDefinitionData) {
		// Copies references, not contents, so lists and maps stay shared with the given data
		// object. A null argument leaves an empty definition.
		if (lifecyleDefinitionData != null) {
			this.ekmVersion = lifecyleDefinitionData.getEkmVersion();
			this.layout = lifecyleDefinitionData.getLayout();
			this.literal = lifecyleDefinitionData.isLiteral();
			this.script = lifecyleDefinitionData.getScript();
			this.signoffWorkflowsMap = lifecyleDefinitionData.getSignoffWorkflowsMap();
			this.stagesMap = lifecyleDefinitionData.getStagesMap();
			this.startStage = lifecyleDefinitionData.getStartStage();
			this.transitions = lifecyleDefinitionData.getTransitions();
			this.typesMap = lifecyleDefinitionData.getTypesMap();
		}
	}

	/**
	 * Add a stage to a lifecycle definition
	 * 
	 * @param stage the stage to be added
	 * @throws InvalidLifecycleException Thrown if a stage with a conflicting name already exists in the lifecycle, or if the stage name is invalid
	 */
	public void addStage(Stage stage) throws InvalidLifecycleException {
		String stageName = stage.getName();
		Map<String, Stage> stages = getStages();
		// The duplicate check runs before name validation, so a name that is both taken and
		// invalid reports DUPLICATE_STAGE_NAME. The stage stays keyed by the name it had when
		// added.
		if (stages.containsKey(stageName))
			throw new InvalidLifecycleException(Cause.DUPLICATE_STAGE_NAME, stageName);

		try {
			NameValidator.validateItemName(stageName, true);
		} catch (InvalidNameException e) {
			throw new InvalidLifecycleException(Cause.INVALID_STAGE_NAME, stageName);
		}

		stages.put(stageName, stage);
	}

	/**
	 * Add a transition between two stages in the lifecycle
	 * 
	 * @param transition the transition to be added
	 */
	public void addTransition(Transition transition) throws InvalidLifecycleException {

		// Both ends are checked before anything is linked, so a failure leaves the stages and the
		// transition list unchanged. Adding the same transition twice is not checked.
		Stage sourceStage = getStages().get(transition.getSource());
		if (sourceStage == null)
			throw new InvalidLifecycleException(Cause.INVALID_TRANSITION_STAGE, transition.getSource());

		Stage destinationStage = getStages().get(transition.getDestination());
		if (destinationStage == null)
			throw new InvalidLifecycleException(Cause.INVALID_TRANSITION_STAGE, transition.getDestination());

		sourceStage.addOutgoingTransaction(transition);
		destinationStage.addIncomingTransaction(transition);
		getTransitions().add(transition);

	}

	/**
	 * Add a type, and its subtypes when a model cache is given, to a lifecycle definition
	 * 
	 * @param type  the type to be added
	 * @param modelCache to check the validity of the type
	 * @throws InvalidLifecycleException Thrown if the model cache does not know the type name
	 */
	public void addType(Type type, ModelCacheInterface modelCache) throws InvalidLifecycleException {

		String typeName = type.getName();

		// A null model cache skips both the name check and the subtype expansion.
		if (modelCache == null || modelCache._getTypeNames().contains(typeName)) {
			getTypes().put(type.getName(), type);
			if (modelCache != null) {
				// Each subtype inherits the parent's enabled flag and replaces any entry already
				// stored under that subtype name.
				for (String subType : modelCache._getSubTypes(type.getName()))
					getTypes().put(subType, new Type(subType, type.isEnabledByDefault()));
			}
		} else {
			throw new InvalidLifecycleException(Cause.INVALID_TYPE_NAME, typeName);
		}

	}

	public void addTypeWithoutSubtypes(Type type) throws InvalidLifecycleException {
		getTypes().put(type.getName(), type);
	}

	/**
	 * Delete all types assigned to this lifecycle
	 * 
	 */
	public void clearTypes() {
		getTypes().clear();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof LifecycleDefinition)) {
			return false;
		}

		LifecycleDefinition other = (LifecycleDefinition) obj;

		// Each field counts as equal when both sides hold the same reference, including both null;
		// otherwise equals decides.
		if (!Objects.equals(getEkmVersion(), other.getEkmVersion())) {
			return false;
		}

		if (literal != other.literal) {
			return false;
		}

		if (!Objects.equals(getLayout(), other.getLayout())) {
			return false;
		}

		if (!Objects.equals(getScript(), other.getScript())) {
			return false;
		}

		if (!getStages().equals(other.getStages())) {
			return false;
		}

		if ((startStage != other.startStage) && !Objects.equals(getStartStage(), other.getStartStage())) {
			return false;
		}

		if (!getTransitions().equals(other.getTransitions())) {
			return false;
		}

		return true;
	}

	/**
	 * Depth-first walk with three marks. Meeting a stage still marked BEING_VISITED means the path
	 * has returned to one of its own ancestors, which is a cycle. VISITED stages are skipped, so
	 * each stage is expanded at most once. This reads the stages field directly, so getStages must
	 * already have filled it, as publish does before calling this.
	 */
	protected void findCycles(LifecycleStageData node, Map<String, StageMark> stageMarks) throws InvalidLifecycleException {
		String nodeId = node.getName();

		stageMarks.put(nodeId, StageMark.BEING_VISITED);

		Collection<LifecycleTransitionData> outTransitions = node.getOutTransitions();
		if (outTransitions != null) {
			for (LifecycleTransitionData transition : outTransitions) {
				Stage nextNode = stages.get(transition.getDestination());
				StageMark mark = stageMarks.get(nextNode.getName());
				if (mark == StageMark.BEING_VISITED)
					throw new InvalidLifecycleException(Cause.CYCLIC_LIFECYCLE);
				else if (mark == StageMark.NOT_VISITED)
					findCycles(nextNode, stageMarks);
			}
		}

		// Marked VISITED only after every outgoing path is explored, so a later path that merely
		// joins this stage is not taken for a cycle.
		stageMarks.put(nodeId, StageMark.VISITED);
	}

	/**
	 * Check the logical integrity of a lifecycle definition
	 * 
	 * @throws InvalidLifecycleException Thrown if the lifecycle has no stages, more than one start stage, or a cycle
	 */
	public void publish() throws InvalidLifecycleException {

		HashMap<String, StageMark> stageMarks = new HashMap<>();

		// The engine returned here is discarded; only its creation runs at this point. This
		// happens before any stage checks.
		if (isNonStudioMode && !literal) {
			getScriptEngine();
		}

		if (getStages().size() == 0)
			throw new InvalidLifecycleException(Cause.NO_STAGES);

		// The start stage is always recomputed from the stages, so a value set earlier through
		// setStartStage is replaced. Exactly one stage may have no incoming transitions.
		startStage = null;

		for (Stage stage : getStages().values()) {
			if (stage.getInTransitions().isEmpty()) {
				if (startStage != null)
					throw new InvalidLifecycleException(Cause.MULTIPLE_START_NODES);
				else
					startStage = stage;
			}

			stageMarks.put(stage.getName(), StageMark.NOT_VISITED);
		}

		// No stage without incoming transitions means every stage has a predecessor, so with
		// finitely many stages the graph must loop back on itself. That is why this case reports
		// CYCLIC_LIFECYCLE rather than a missing start.
		if (startStage == null)
			throw new InvalidLifecycleException(Cause.CYCLIC_LIFECYCLE);
		findCycles(startStage, stageMarks);
		// A loop that cannot be reached from the start stage is walked from one of its own stages.
		for (Stage stage : getStages().values()) {
			if (stageMarks.get(stage.getName()) == StageMark.NOT_VISITED)
				findCycles(stage, stageMarks);
		}

		// Signoff workflows are built only after the structure has passed the cycle check. In
		// studio mode, or for literal lifecycles, none are built and getSignoffWorkflowDefinition
		// returns null.
		if (isNonStudioMode && !literal) {
			for (LifecycleTransitionData transition : getTransitions()) {

				addSignoffWorkflow(transition.getPromoteSignoffs(), transition.getSource(), transition.getDestination(), true);
				// Demote runs backwards along the transition, so source and destination are
				// swapped. A transition Draft to Review keeps its promote workflow under
				// "Draft*Review" and its demote workflow under "Review*Draft".
				addSignoffWorkflow(transition.getDemoteSignoffs(), transition.getDestination(), transition.getSource(), false);
			}
		}
	}

	/**
	 * Remove a stage from a lifecycle definition
	 * 
	 * @param stageName the name of the stage to delete
	 */
	public void removeStage(String stageName) {
		getStages().remove(stageName);
	}

	/**
	 * Remove a transition from a lifecycle definition
	 * 
	 * @param transition the transition to remove
	 */
	public void removeTransition(Transition transition) {
		transitions.remove(transition);
		// Both stages named by the transition must still be present in the stage map.
		getStages().get(transition.getSource()).getOutTransitions().remove(transition);
		getStages().get(transition.getDestination()).getInTransitions().remove(transition);
	}

	/**
	 * Get the EKM version of this lifecycle
	 * 
	 * @return this lifecycle's EKM version number
	 */
	@Override
	public String getEkmVersion() {
		return ekmVersion;
	}

	/**
	 * Create the script engine for the macros of this lifecycle
	 * 
	 * @return the macro script engine, or null if no interpreter is available
	 */
	public ScriptEngine getScriptEngine() {
		// Without a script, the engine uses BeanShell and gets no script text.
		String lang = (script != null ? script.getLang().value() : DEFAULT_LANGUAGE_EXTENSION);
		String value = (script != null ? script.getValue() : null);
		if (getInterpreter() == null)
			return null;
		return getInterpreter().createEngine(lang, value);
	}

	/**
	 * Loaded by name through reflection and obtained from a static getInterpreter method. Any
	 * reflection failure is printed and turned into null.
	 */
	private InterpreterInterface getInterpreter() {
		try {
			Class<?> interpreterClass = Class.forName("com.calverel.ingress.core.custom.Interpreter");
			if (interpreterClass == null)
				return null;
			return (InterpreterInterface) interpreterClass.getMethod("getInterpreter").invoke(null);
		} catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Get the scripting language of a lifecycles macros
	 * 
	 * @return the macro scripting language
	 */
	public String getScriptLanguage() {
		return (script != null ? script.getLang().value() : DEFAULT_LANGUAGE_EXTENSION);
	}

	/**
	 * Set the language used by a lifecycle's scripts
	 * 
	 * @param lang The language model
	 */
	public void setScriptLanguage(String lang) {
		// Keeps any existing script text and changes only its language.
		if (script == null)
			script = new ScriptData();
		script.setLang(ScriptLanguage.fromValue(lang));
	}

	/**
	 * Get the macros for a lifecycle definition
	 * 
	 * @return the macro script
	 */
	public String getScriptValue() {
		return (script != null ? script.getValue() : null);
	}

	/**
	 * Get the signoff workflow definition for a transition between two stages
	 * 
	 * @param source      the stage from which the transition originates
	 * @param destination the stage to which the transition ends
	 * @return the associated workflow definition
	 */
	public WorkflowDefinition getSignoffWorkflowDefinition(String source, String destination) {
		return signoffWorkflows.get(getWorkflowKey(source, destination));
	}

	/**
	 * Get a particular stage from within a lifecycle
	 * 
	 * @param stageName the name of the stage to return
	 * @return the stage of the lifecycle
	 */
	public Stage getStage(String stageName) {
		return getStages().get(stageName);
	}

	/**
	 * Built once, on first access, from stagesMap. Later changes to stagesMap are not seen here,
	 * and changes made here reach stagesMap only through prepareForSerialization.
	 */
	public Map<String, Stage> getStages() {
		if (stages == null) {
			stages = new HashMap<>();
			LifecycleStageDataMap stageMap = getStagesMap();
			if (stageMap != null) {
				for (LifecycleStageDataMapEntry entry : stageMap.getEntries()) {
					String key = entry.getKey();
					LifecycleStageData value = entry.getValue();
					stages.put(key, new Stage(value));
				}
			}
		}
		return stages;
	}

	/**
	 * Get the start stage of the lifecycle definition
	 * 
	 * @return the stage with no inputs
	 */
	@Override
	public Stage getStartStage() {
		// Returns a new Stage on each call. It shares the transition and permission lists of the
		// stored start stage, so changes to those lists show on both.
		return (startStage != null) ? new Stage(startStage) : null;
	}

	/**
	 * Get a transition from the collection of transitions belonging to a lifecycle definition
	 * 
	 * @param source      the originating stage name for the transition
	 * @param destination the destination stage name
	 * @return the requested transition between the two specified stages
	 */
	public Transition getTransition(String source, String destination) {
		// The source must be a known stage. The first outgoing transition to the destination wins,
		// and the result is a new Transition sharing that transition's signoff lists.
		for (LifecycleTransitionData transition : getStages().get(source).getOutTransitions()) {
			if (transition.getDestination().equals(destination)) {
				return new Transition(transition);
			}
		}
		return null;
	}

	/**
	 * Set the start stage of a lifecycle
	 * 
	 * @param stage the input stage
	 */
	public void setStartStage(Stage stage) {
		startStage = stage;
	}

	/**
	 * Assign a list of stages to the stages field of the lifecycle definition
	 * 
	 * @param stages the list of stages to assign
	 */
	public void setStages(Map<String, Stage> stages) {
		this.stages = stages;
	}

	/**
	 * Built lazily from typesMap on first access. The entry key becomes the map key, while the
	 * Type takes its name from the value.
	 */
	public Map<String, Type> getTypes() {
		if (types == null) {
			types = new HashMap<>();
			if (getTypesMap() != null) {
				for (LifecycleTypeDataMapEntry entry : getTypesMap().getEntries()) {
					String key = entry.getKey();
					LifecycleTypeData value = entry.getValue();
					Type type = new Type(value.getName(), value.isEnabledByDefault());
					types.put(key, type);
				}
			}
		}
		return types;
	}

	@Override
	public void setEkmVersion(String ekmVersion) {
		this.ekmVersion = ekmVersion;
	}

	/**
	 * Control whether publishing creates the script engine and the signoff workflows of non-literal lifecycles
	 * 
	 * @param nonStudioMode true to create them
	 */
	public void setNonStudioMode(boolean nonStudioMode) {
		isNonStudioMode = nonStudioMode;

	}

	/**
	 * Convenience method for assigning a BeanShell lifecycle script
	 * 
	 * @param script the script to be executed on promote/demote between stages
	 */
	public void setScript(String script) {
		ScriptData data = new ScriptData();
		data.setLang(ScriptLanguage.fromValue(DEFAULT_LANGUAGE_EXTENSION));
		data.setValue(script);
		this.script = data;
	}

	/**
	 * Set the script associated with lifecycle promote/demote activities
	 * 
	 * @param script     the script to be executed on promote/demote between stages
	 * @param scriptType the scripting language, as "bsh", for example. The default is BeanShell, so it can be a null value if the script
	 *                   is in BeanShell
	 */
	public void setScript(String script, String scriptType) {
		// Null or empty language falls back to BeanShell.
		if (scriptType == null || scriptType.equals("")) {
			scriptType = DEFAULT_LANGUAGE_EXTENSION;
		}
		this.script = new ScriptData();
		this.script.setValue(script);
		this.script.setLang(ScriptLanguage.fromValue(scriptType));
	}

	/**
	 * The script must already exist, set through setScript or setScriptLanguage.
	 */
	public void setScriptText(String script) {
		this.script.setValue(script);

	}

	/**
	 * Assign a list of transitions to a lifecycle definition
	 * 
	 * @param transitions list of transitions to be added
	 */
	public void setTransitions(List<LifecycleTransitionData> transitions) {
		this.transitions = transitions;
	}

	/**
	 * Appends each transition through addTransition, so every endpoint is validated and the
	 * existing list is kept. A LinkedList of Transition binds only to this overload, because
	 * generic lists are not interchangeable.
	 */
	public void setTransitions(LinkedList<Transition> transitions) {
		for (Transition transition : transitions) {
			addTransition(transition);
		}
	}

	/**
	 * Assign a list of types to a lifecycle definition
	 * 
	 * @param types list of types
	 */
	public void setTypes(Map<String, Type> types) {
		this.types = types;
	}

	/**
	 * Prepare object to be serialized
	 * 
	 * @return an XML document
	 * @throws SerializationException Thrown if there is a problem with marshalling lifecycle into XML
	 */
	public String serialize() throws SerializationException {
		prepareForSerialization();
		return Serializer.marshal((new ObjectFactory()).createLifecycleDefinitionData(this), LifecycleDefinitionData.class);
	}

	/**
	 * Each data map is rebuilt from its live map once that has been built, as every edit goes
	 * through it, or when the data map is null. A data map read from XML whose live map was never
	 * built is kept unchanged.
	 */
	protected void prepareForSerialization() {
		if (types != null || getTypesMap() == null) {
			typesMap = new LifecycleTypeDataMap();
			for (Map.Entry<String, Type> type : getTypes().entrySet()) {
				String key = type.getKey();
				LifecycleTypeData lifecycleType = type.getValue();
				LifecycleTypeDataMapEntry entry = new LifecycleTypeDataMapEntry();
				entry.setKey(key);
				entry.setValue(lifecycleType);
				typesMap.getEntries().add(entry);
			}
		}
		if (stages != null || getStagesMap() == null) {
			stagesMap = new LifecycleStageDataMap();
			for (Map.Entry<String, Stage> stage : getStages().entrySet()) {
				String key = stage.getKey();
				LifecycleStageData lifecycleStage = stage.getValue();
				LifecycleStageDataMapEntry entry = new LifecycleStageDataMapEntry();
				entry.setKey(key);
				entry.setValue(lifecycleStage);
				stagesMap.getEntries().add(entry);
			}
		}
	}

	/**
	 * Do the inverse operation as serialization, so convert an XML document to a lifecycle
	 * 
	 * @param xml an XML document
	 * @return a lifecycle definition
	 * @throws SerializationException Thrown if there is a problem with unmarshalling the XML into a lifecycle
	 */
	public static LifecycleDefinition deserialize(String xml) throws SerializationException {
		LifecycleDefinitionData lifecycleDefinitionData = (LifecycleDefinitionData) Serializer.unmarshal(xml, LifecycleDefinitionData.class);
		return new LifecycleDefinition(lifecycleDefinitionData);
	}

	/**
	 * Builds a linear chain of approval nodes, one per signoff, followed by one end node. For 3
	 * signoffs, node 1 goes to node 2 on approve and to the end on reject, node 2 does the same
	 * toward node 3, and node 3 goes to the end unconditionally. An empty list stores no workflow,
	 * so the lookup for that key returns null.
	 */
	private void addSignoffWorkflow(List<SignoffData> signoffs, String source, String destination, boolean promote) {
		if (signoffs.isEmpty())
			return;

		ApplicationResourceBundle resourceBundle = MessageUtils.getBundle("com.calverel.ingress.core.messages", Locale.getDefault());
		String name = MessageUtils.getString(resourceBundle, "lifecycle.message.workflowName");

		WorkflowDefinition workflowDefinition = new WorkflowDefinition(name);
		workflowDefinition.setScript(getScriptValue(), getScriptLanguage());
		String descriptionId = promote ? "lifecycle.message.promoteDescription" : "lifecycle.message.demoteDescription";
		workflowDefinition.setDescription(descriptionId);

		try {
			workflowDefinition.addVariable(APPROVAL_VAR_NAME, "", new BooleanSpec(true));

			int order = 0;
			for (SignoffData signoff : signoffs) {
				String nodeName = getNodeName(order++, resourceBundle);
				workflowDefinition.addNode(
						new ApprovalNode(nodeName, "", signoff.getMembers(), signoff.isInclusive(), signoff.getDueDays()));
			}

			String endNodeName = MessageUtils.getString(resourceBundle, "lifecycle.message.workflowEndNodeName");
			workflowDefinition.addNode(new AutoNode(endNodeName));

			int count = signoffs.size();

			String approveExp = getApprovalTrueExpStr();
			String rejectExp = getApprovalFalseExpstr();

			// Node names are rebuilt here from the same index used when the nodes were added.
			// Transitions refer to nodes by name, so getNodeName must return the same text for the
			// same index.
			for (int i = 0; i < count; i++) {
				String nodeId = getNodeName(i, resourceBundle);
				if (i < (count - 1)) {
					workflowDefinition.addTransition(
							new com.calverel.ingress.commons.workflow.Transition(nodeId + " Approve", nodeId, getNodeName(i + 1, resourceBundle), approveExp));
					workflowDefinition.addTransition(
							new com.calverel.ingress.commons.workflow.Transition(nodeId + " Reject", nodeId, endNodeName, rejectExp));
				} else
					workflowDefinition.addTransition(new com.calverel.ingress.commons.workflow.Transition(nodeId, nodeId, endNodeName));
			}

			workflowDefinition.publish();

		} catch (InvalidWorkflowException e) {
			throw IngressRuntimeException.create(e);
		}
		signoffWorkflows.put(getWorkflowKey(source, destination), workflowDefinition);
	}

	/**
	 * Python spells its boolean literals with a capital letter, so the guard text depends on the
	 * engine's extensions. Each call builds a new script engine through getScriptEngine.
	 */
	private String getApprovalFalseExpstr() {
		if (getScriptEngine().getFactory().getExtensions().contains("py")) {
			return APPROVAL_VAR_NAME + " == False";
		} else {
			return APPROVAL_VAR_NAME + " == false";
		}
	}

	private String getApprovalTrueExpStr() {
		if (getScriptEngine().getFactory().getExtensions().contains("py")) {
			return APPROVAL_VAR_NAME + " == True";
		} else {
			return APPROVAL_VAR_NAME + " == true";
		}
	}

	/**
	 * The shown index is one-based: order 0 gives the name built with 1.
	 */
	private String getNodeName(int order, ResourceBundle resourceBundle) {
		return MessageUtils.getString(resourceBundle, "lifecycle.message.workflowNodeName", order + 1);
	}

	/**
	 * The key joins both stage names with CREATOR_SYMBOL. For example, "Draft" and "Review" give
	 * "Draft*Review".
	 */
	private String getWorkflowKey(String source, String destination) {
		return source + CREATOR_SYMBOL + destination;
	}

	public void removeTransition(LifecycleTransitionData transition) {
		transitions.remove(transition);		
	}

	/**
	 * Lifecycle type
	 * 
	 *
	 */
	public static class Type extends LifecycleTypeData {
		/**
		 * @param name type name
		 * @param enabled whether the type is enabled by default
		 */
		public Type(String name, boolean enabled) {
			this.name = name;
			this.enabledByDefault = enabled;
		}
	}

	/**
	 * Lifecycle stage
	 * 
	 *
	 */
	public static class Stage extends LifecycleStageData {

		public Stage(String name, String description, boolean demoteAllowed, int expirationDays) {
			this.name = name;
			this.description = description;
			this.demoteAllowed = demoteAllowed;
			this.expirationDays = expirationDays;
		}

		/**
		 * Transition and permission lists are shared with the given stage, not copied.
		 */
		public Stage(LifecycleStageData stage) {
			this(stage.getName(), stage.getDescription(), stage.isDemoteAllowed(), stage.getExpirationDays());
			inTransitions = stage.getInTransitions();
			outTransitions = stage.getOutTransitions();
			permissions = stage.getPermissions();
		}

		/**
		 * Add a permission to a lifecycle stage
		 * 
		 * @param type    the permission type
		 * @param members list of specific member names to have this permission
		 */
		public void addPermission(String type, Collection<String> members) {
			getPermissions().add(new Permission(type, members));
		}

		public void clearPermissions() {
			// Removes the list's own entries from itself, leaving the same list empty.
			getPermissions().removeAll(permissions);
		}

		/**
		 * Set the name of lifecycle stage
		 * 
		 * @param name the name of the stage
		 */
		@Override
		public void setName(String name) {
			this.name = name;
		}

		public void addIncomingTransaction(Transition transition) {
			getInTransitions().add(transition);
		}

		public void addOutgoingTransaction(Transition transition) {
			getOutTransitions().add(transition);
		}

		public void setPermissions(List<PermissionData> permissions) {
			this.permissions = permissions;
		}

		public void setIncomingTransitions(List<LifecycleTransitionData> inTransitions) {
			this.inTransitions = inTransitions;
		}

		public void setOutgoingTransitions(LinkedList<LifecycleTransitionData> outTransitions) {
			this.outTransitions = outTransitions;
		}

		public void clearAllTransitions() {
			this.inTransitions.clear();
			this.outTransitions.clear();
		}
	}

	public static class Transition extends LifecycleTransitionData {

		public Transition(String source, String destination, String promoteActionMacro, String promoteValidationMacro,
				String demoteActionMacro, String demoteValidationMacro) {
			this.source = source;
			this.destination = destination;
			this.promoteActionMacro = promoteActionMacro;
			this.promoteValidationMacro = promoteValidationMacro;
			this.demoteActionMacro = demoteActionMacro;
			this.demoteValidationMacro = demoteValidationMacro;
		}

		public Transition(LifecycleTransitionData transition) {
			this(transition.getSource(), transition.getDestination(), transition.getPromoteActionMacro(), transition.getPromoteValidationMacro(),
					transition.getDemoteActionMacro(), transition.getDemoteValidationMacro());
			// Signoff lists are shared with the source transition, not copied.
			demoteSignoffs = transition.getDemoteSignoffs();
			promoteSignoffs = transition.getPromoteSignoffs();
		}

		public void addPromoteSignoff(String type, Collection<String> members, boolean inclusive, int dueInterval) {
			getPromoteSignoffs().add(new Signoff(type, members, inclusive, dueInterval));
		}

		public void addDemoteSignoff(String type, Collection<String> members, boolean inclusive, int dueInterval) {
			getDemoteSignoffs().add(new Signoff(type, members, inclusive, dueInterval));
		}

		public void clearPromoteSignoffs() {
			getPromoteSignoffs().clear();
		}

		public void clearDemoteSignoffs() {
			getDemoteSignoffs().clear();
		}

		@SuppressWarnings("unused")
		private Class<?> getClassFromName(String className, Class<?> targetSuperClass) throws InvalidLifecycleException {
			if (className == null || className.equals(""))
				return null;
			try {
				// The class is resolved and initialised through the plugin class loader and must
				// be assignable to the given supertype.
				Class<?> clazz = Class.forName(className, true, ClassLoaders.getPluginClassLoader());
				if (targetSuperClass.isAssignableFrom(clazz))
					return clazz;
				else
					throw new InvalidLifecycleException(Cause.INVALID_CLASS_NAME, className);
			} catch (ClassNotFoundException e) {
				throw new InvalidLifecycleException(Cause.INVALID_CLASS_NAME, className);
			}
		}
	}

	public static class Permission extends PermissionData {
		public Permission(String type, Collection<String> members) {
			this.type = PermissionDataType.fromValue(type);
			getMembers().addAll(members);
		}
	}

	public static class Signoff extends SignoffData {

		public Signoff(String type, Collection<String> members, boolean inclusive, int dueDays) {
			this.level = type;
			getMembers().addAll(members);
			this.inclusive = inclusive;
			this.dueDays = dueDays;
		}

		public void setMembers(Collection<String> members) {
			this.members = null;
			getMembers().addAll(members);
		}
	}

}
