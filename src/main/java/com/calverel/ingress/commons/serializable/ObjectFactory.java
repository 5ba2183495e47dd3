package com.calverel.ingress.commons.serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.calverel.ingress.commons.serializable
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _WorkflowBlockDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "workflowBlockDataMapEntry");
    private final static QName _VariantDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "variantDataMap");
    private final static QName _ChildSpecData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "childSpecData");
    private final static QName _PropertySpecData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "propertySpecData");
    private final static QName _OutputVariableDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "outputVariableDataMap");
    private final static QName _LifecycleStageData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "lifecycleStageData");
    private final static QName _ReferenceDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "referenceDataMapEntry");
    private final static QName _Search_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "search");
    private final static QName _ValidationExpressionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "validationExpressionData");
    private final static QName _ScriptData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "scriptData");
    private final static QName _VariantDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "variantDataMapEntry");
    private final static QName _PermissionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "permissionData");
    /**
     * The local name "transferError" is not derived from the bound class TransferErrorData. The
     * XML element name comes only from this string, so renaming the class leaves documents
     * unchanged, but editing this string changes every document written and read.
     */
    private final static QName _TransferError_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "transferError");
    private final static QName _SearchResultData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "searchResultData");
    /**
     * The element "listMapEntry" binds ListMapDataEntry. The wrapper method is therefore named
     * createListMapEntry, not after the class.
     */
    private final static QName _ListMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "listMapEntry");
    private final static QName _ModelScriptData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "modelScriptData");
    private final static QName _SearchResultDataSet_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "searchResultDataSet");
    private final static QName _ModelSpecData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "modelSpecData");
    private final static QName _ContentManifestData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "contentManifestData");
    /**
     * The element is named "signoff" while the bound class is SignoffData. As with the other short
     * names, documents depend on this string and not on the class name.
     */
    private final static QName _Signoff_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "signoff");
    private final static QName _MapData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "mapData");
    private final static QName _PropertySpecDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "propertySpecDataMapEntry");
    private final static QName _CustomViewsData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "customViewsData");
    private final static QName _LifecycleTypeData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "lifecycleTypeData");
    private final static QName _VariableData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "variableData");
    /**
     * The element "listMap" binds ListMapData, a second case where the element name omits the Data
     * suffix.
     */
    private final static QName _ListMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "listMap");
    private final static QName _LocationData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "locationData");
    private final static QName _ReferenceDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "referenceDataMap");
    /**
     * The element "stagedTransfer" binds StagedTransferData. Its wrapper method is
     * createStagedTransfer, which differs from the no-argument createStagedTransferData.
     */
    private final static QName _StagedTransfer_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "stagedTransfer");
    private final static QName _WorkflowDefinitionDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "workflowDefinitionDataMapEntry");
    private final static QName _TransitionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "transitionData");
    private final static QName _TransitionDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "transitionDataMapEntry");
    /**
     * This name is used by a wrapper whose declared type is Object. So unlike its neighbours, the
     * element it names is not tied to a single Java class in this factory.
     */
    private final static QName _WorkflowDefinitionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "workflowDefinitionData");
    /**
     * The element "reference" binds ReferenceData. It is distinct from the referenceDataMap and
     * referenceDataMapEntry elements declared alongside it.
     */
    private final static QName _Reference_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "reference");
    private final static QName _ProjectData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "projectData");
    private final static QName _CustomActionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "customActionData");
    /**
     * The element "jobEvent" binds JobEventData. The element name and the class name differ.
     */
    private final static QName _JobEvent_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "jobEvent");
    private final static QName _NodeDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "nodeDataMap");
    /**
     * The element "variant" binds VariantData. It is separate from the variantDataMap and
     * variantDataMapEntry elements.
     */
    private final static QName _Variant_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "variant");
    private final static QName _WorkflowBlockData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "workflowBlockData");
    private final static QName _NodeData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "nodeData");
    private final static QName _NodeDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "nodeDataMapEntry");
    private final static QName _OutputVariableData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "outputVariableData");
    private final static QName _OutputVariableDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "outputVariableDataMapEntry");
    private final static QName _WorkflowBlockDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "workflowBlockDataMap");
    private final static QName _LayoutData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "layoutData");
    private final static QName _VariableDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "variableDataMap");
    private final static QName _ExtensionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "extensionData");
    private final static QName _Searchable_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable", "searchable");
    private final static QName _VariableDataMapEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "variableDataMapEntry");
    private final static QName _LifecycleTransitionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "lifecycleTransitionData");
    private final static QName _WorkflowDefinitionDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "workflowDefinitionDataMap");
    private final static QName _MapDataEntry_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "mapDataEntry");
    private final static QName _CustomViewData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "customViewData");
    private final static QName _ModelObjectData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "modelObjectData");
    private final static QName _LifecycleDefinitionData_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "lifecycleDefinitionData");
    private final static QName _TransitionDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "transitionDataMap");
    private final static QName _PropertySpecDataMap_QNAME = new QName(
            "http://www.calverel.com/ingress/commons/serializable",
            "propertySpecDataMap");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.calverel.ingress.commons.serializable
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LocationData }
     * 
     */
    public LocationData createLocationData() {
        // No-argument creators return a new instance on every call, with whatever defaults that
        // class's constructor sets. Further down, most of these names are overloaded with a
        // one-argument form that wraps an existing value in a JAXBElement; that form does not
        // create the value. The factory keeps no per-instance state, only static final QNames, so
        // one instance can be shared.
        return new LocationData();
    }

    /**
     * Create an instance of {@link ReferenceDataMap }
     * 
     */
    public ReferenceDataMap createReferenceDataMap() {
        return new ReferenceDataMap();
    }

    /**
     * Create an instance of {@link ListMapData }
     * 
     */
    public ListMapData createListMapData() {
        return new ListMapData();
    }

    /**
     * Create an instance of {@link WorkflowDefinitionDataMapEntry }
     * 
     */
    public WorkflowDefinitionDataMapEntry createWorkflowDefinitionDataMapEntry() {
        return new WorkflowDefinitionDataMapEntry();
    }

    /**
     * Create an instance of {@link StagedTransferData }
     * 
     */
    public StagedTransferData createStagedTransferData() {
        return new StagedTransferData();
    }

    /**
     * Create an instance of {@link ReferenceData }
     * 
     */
    public ReferenceData createReferenceData() {
        return new ReferenceData();
    }

    /**
     * Create an instance of {@link ProjectData }
     * 
     */
    public ProjectData createProjectData() {
        return new ProjectData();
    }

    /**
     * Create an instance of {@link CustomActionData }
     * 
     */
    public CustomActionData createCustomActionData() {
        return new CustomActionData();
    }

    /**
     * Create an instance of {@link JobEventData }
     * 
     */
    public JobEventData createJobEventData() {
        return new JobEventData();
    }

    /**
     * Create an instance of {@link TransitionData }
     * 
     */
    public TransitionData createTransitionData() {
        return new TransitionData();
    }

    /**
     * Create an instance of {@link TransitionDataMapEntry }
     * 
     */
    public TransitionDataMapEntry createTransitionDataMapEntry() {
        return new TransitionDataMapEntry();
    }

    /**
     * Create an instance of {@link VariantData }
     * 
     */
    public VariantData createVariantData() {
        return new VariantData();
    }

    /**
     * Create an instance of {@link NodeDataMap }
     * 
     */
    public NodeDataMap createNodeDataMap() {
        return new NodeDataMap();
    }

    /**
     * Create an instance of {@link OutputVariableDataMapEntry }
     * 
     */
    public OutputVariableDataMapEntry createOutputVariableDataMapEntry() {
        return new OutputVariableDataMapEntry();
    }

    /**
     * Create an instance of {@link WorkflowBlockDataMap }
     * 
     */
    public WorkflowBlockDataMap createWorkflowBlockDataMap() {
        return new WorkflowBlockDataMap();
    }

    /**
     * Create an instance of {@link LayoutData }
     * 
     */
    public LayoutData createLayoutData() {
        return new LayoutData();
    }

    /**
     * Create an instance of {@link WorkflowBlockData }
     * 
     */
    public WorkflowBlockData createWorkflowBlockData() {
        return new WorkflowBlockData();
    }

    /**
     * Create an instance of {@link NodeData }
     * 
     */
    public NodeData createNodeData() {
        return new NodeData();
    }

    /**
     * Create an instance of {@link NodeDataMapEntry }
     * 
     */
    public NodeDataMapEntry createNodeDataMapEntry() {
        return new NodeDataMapEntry();
    }

    /**
     * Create an instance of {@link OutputVariableData }
     * 
     */
    public OutputVariableData createOutputVariableData() {
        return new OutputVariableData();
    }

    /**
     * Create an instance of {@link WorkflowDefinitionDataMap }
     * 
     */
    public WorkflowDefinitionDataMap createWorkflowDefinitionDataMap() {
        return new WorkflowDefinitionDataMap();
    }

    /**
     * Create an instance of {@link MapDataEntry }
     * 
     */
    public MapDataEntry createMapDataEntry() {
        return new MapDataEntry();
    }

    /**
     * Create an instance of {@link CustomViewData }
     * 
     */
    public CustomViewData createCustomViewData() {
        return new CustomViewData();
    }

    /**
     * Create an instance of {@link ModelObjectData }
     * 
     */
    public ModelObjectData createModelObjectData() {
        return new ModelObjectData();
    }

    /**
     * Create an instance of {@link VariableDataMap }
     * 
     */
    public VariableDataMap createVariableDataMap() {
        return new VariableDataMap();
    }

    /**
     * Create an instance of {@link ExtensionData }
     * 
     */
    public ExtensionData createExtensionData() {
        return new ExtensionData();
    }

    /**
     * Create an instance of {@link VariableDataMapEntry }
     * 
     */
    public VariableDataMapEntry createVariableDataMapEntry() {
        return new VariableDataMapEntry();
    }

    /**
     * Create an instance of {@link LifecycleTransitionData }
     * 
     */
    public LifecycleTransitionData createLifecycleTransitionData() {
        return new LifecycleTransitionData();
    }

    /**
     * Create an instance of {@link LifecycleDefinitionData }
     * 
     */
    public LifecycleDefinitionData createLifecycleDefinitionData() {
        return new LifecycleDefinitionData();
    }

    /**
     * Create an instance of {@link TransitionDataMap }
     * 
     */
    public TransitionDataMap createTransitionDataMap() {
        return new TransitionDataMap();
    }

    /**
     * Create an instance of {@link PropertySpecDataMap }
     * 
     */
    public PropertySpecDataMap createPropertySpecDataMap() {
        return new PropertySpecDataMap();
    }

    /**
     * Create an instance of {@link ChildSpecData }
     * 
     */
    public ChildSpecData createChildSpecData() {
        return new ChildSpecData();
    }

    /**
     * Create an instance of {@link PropertySpecData }
     * 
     */
    public PropertySpecData createPropertySpecData() {
        return new PropertySpecData();
    }

    /**
     * Create an instance of {@link WorkflowBlockDataMapEntry }
     * 
     */
    public WorkflowBlockDataMapEntry createWorkflowBlockDataMapEntry() {
        return new WorkflowBlockDataMapEntry();
    }

    /**
     * Create an instance of {@link VariantDataMap }
     * 
     */
    public VariantDataMap createVariantDataMap() {
        return new VariantDataMap();
    }

    /**
     * Create an instance of {@link OutputVariableDataMap }
     * 
     */
    public OutputVariableDataMap createOutputVariableDataMap() {
        return new OutputVariableDataMap();
    }

    /**
     * Create an instance of {@link ReferenceDataMapEntry }
     * 
     */
    public ReferenceDataMapEntry createReferenceDataMapEntry() {
        return new ReferenceDataMapEntry();
    }

    /**
     * Create an instance of {@link Search }
     * 
     */
    public Search createSearch() {
        return new Search();
    }

    /**
     * Create an instance of {@link LifecycleStageData }
     * 
     */
    public LifecycleStageData createLifecycleStageData() {
        return new LifecycleStageData();
    }

    /**
     * Create an instance of {@link PermissionData }
     * 
     */
    public PermissionData createPermissionData() {
        return new PermissionData();
    }

    /**
     * Create an instance of {@link TransferErrorData }
     * 
     */
    public TransferErrorData createTransferErrorData() {
        return new TransferErrorData();
    }

    /**
     * Create an instance of {@link ValidationExpressionData }
     * 
     */
    public ValidationExpressionData createValidationExpressionData() {
        return new ValidationExpressionData();
    }

    /**
     * Create an instance of {@link ScriptData }
     * 
     */
    public ScriptData createScriptData() {
        return new ScriptData();
    }

    /**
     * Create an instance of {@link VariantDataMapEntry }
     * 
     */
    public VariantDataMapEntry createVariantDataMapEntry() {
        return new VariantDataMapEntry();
    }

    /**
     * Create an instance of {@link ListMapDataEntry }
     * 
     */
    public ListMapDataEntry createListMapDataEntry() {
        return new ListMapDataEntry();
    }

    /**
     * Create an instance of {@link SearchResultData }
     * 
     */
    public SearchResultData createSearchResultData() {
        return new SearchResultData();
    }

    /**
     * Create an instance of {@link ModelSpecData }
     * 
     */
    public ModelSpecData createModelSpecData() {
        return new ModelSpecData();
    }

    /**
     * Create an instance of {@link ContentManifestData }
     * 
     */
    public ContentManifestData createContentManifestData() {
        return new ContentManifestData();
    }

    /**
     * Create an instance of {@link SignoffData }
     * 
     */
    public SignoffData createSignoffData() {
        return new SignoffData();
    }

    /**
     * Create an instance of {@link ModelScriptData }
     * 
     */
    public ModelScriptData createModelScriptData() {
        return new ModelScriptData();
    }

    /**
     * Create an instance of {@link SearchResultDataSet }
     * 
     */
    public SearchResultDataSet createSearchResultDataSet() {
        return new SearchResultDataSet();
    }

    /**
     * Create an instance of {@link MapData }
     * 
     */
    public MapData createMapData() {
        return new MapData();
    }

    /**
     * Create an instance of {@link PropertySpecDataMapEntry }
     * 
     */
    public PropertySpecDataMapEntry createPropertySpecDataMapEntry() {
        return new PropertySpecDataMapEntry();
    }

    /**
     * Create an instance of {@link CustomViewsData }
     * 
     */
    public CustomViewsData createCustomViewsData() {
        return new CustomViewsData();
    }

    /**
     * Create an instance of {@link LifecycleTypeData }
     * 
     */
    public LifecycleTypeData createLifecycleTypeData() {
        return new LifecycleTypeData();
    }

    /**
     * Create an instance of {@link VariableData }
     * 
     */
    public VariableData createVariableData() {
        return new VariableData();
    }

    /**
     * Create an instance of {@link LifecycleTypeDataMapEntry }
     * 
     */
    public LifecycleTypeDataMapEntry createLifecycleTypeDataMapEntry() {
        // Only a bare instance is offered for LifecycleTypeDataMapEntry. This class declares no
        // element wrapper or element name for it, so it has no top-level element of its own
        // through this factory.
        return new LifecycleTypeDataMapEntry();
    }

    /**
     * Create an instance of {@link BatchNodeExportFileData }
     * 
     */
    public BatchNodeExportFileData createBatchNodeExportFileData() {
        // BatchNodeExportFileData has no element declaration in this class, so only a bare
        // instance is produced.
        return new BatchNodeExportFileData();
    }

    /**
     * Create an instance of {@link LifecycleTypeDataMap }
     * 
     */
    public LifecycleTypeDataMap createLifecycleTypeDataMap() {
        // LifecycleTypeDataMap likewise has only a no-argument creator here and no element
        // declaration, unlike the other map types, which have both.
        return new LifecycleTypeDataMap();
    }

    /**
     * Create an instance of {@link SearchRow }
     * 
     */
    public SearchRow createSearchRow() {
        // SearchRow has no element declaration in this class; only a bare instance is produced.
        return new SearchRow();
    }

    /**
     * Create an instance of {@link ApprovalNodeData }
     * 
     */
    public ApprovalNodeData createApprovalNodeData() {
        // ApprovalNodeData has no element declaration here, while the nodeData element is declared
        // for NodeData.
        return new ApprovalNodeData();
    }

    /**
     * Create an instance of {@link WorkflowDefinitionData }
     * 
     */
    public WorkflowDefinitionData createWorkflowDefinitionData() {
        // The workflowDefinitionData element wrapper further down takes Object, not this type. An
        // instance made here can be passed to it, but so can a value of any other class.
        return new WorkflowDefinitionData();
    }

    /**
     * Create an instance of {@link BatchNodeData }
     * 
     */
    public BatchNodeData createBatchNodeData() {
        // BatchNodeData has no element declaration in this class; only a bare instance is
        // produced.
        return new BatchNodeData();
    }

    /**
     * Create an instance of {@link MonitorNodeData }
     * 
     */
    public MonitorNodeData createMonitorNodeData() {
        // MonitorNodeData has no element declaration in this class; only a bare instance is
        // produced.
        return new MonitorNodeData();
    }

    /**
     * Create an instance of {@link BatchNodeImportFileData }
     * 
     */
    public BatchNodeImportFileData createBatchNodeImportFileData() {
        // BatchNodeImportFileData has no element declaration in this class; only a bare instance
        // is produced.
        return new BatchNodeImportFileData();
    }

    /**
     * Create an instance of {@link UpdateAnalysisProjectNodeData }
     * 
     */
    public UpdateAnalysisProjectNodeData createUpdateAnalysisProjectNodeData() {
        // UpdateAnalysisProjectNodeData has no element declaration in this class; only a bare
        // instance is produced.
        return new UpdateAnalysisProjectNodeData();
    }

    /**
     * Create an instance of {@link BatchNodeFileData }
     * 
     */
    public BatchNodeFileData createBatchNodeFileData() {
        // BatchNodeFileData has no element declaration in this class; only a bare instance is
        // produced.
        return new BatchNodeFileData();
    }

    /**
     * Create an instance of {@link LifecycleStageDataMapEntry }
     * 
     */
    public LifecycleStageDataMapEntry createLifecycleStageDataMapEntry() {
        // LifecycleStageDataMapEntry has no element declaration here, although lifecycleStageData
        // itself is declared.
        return new LifecycleStageDataMapEntry();
    }

    /**
     * Create an instance of {@link BatchNodeVarData }
     * 
     */
    public BatchNodeVarData createBatchNodeVarData() {
        // BatchNodeVarData has no element declaration in this class; only a bare instance is
        // produced.
        return new BatchNodeVarData();
    }

    /**
     * Create an instance of {@link AutoNodeData }
     * 
     */
    public AutoNodeData createAutoNodeData() {
        // AutoNodeData has no element declaration in this class; only a bare instance is produced.
        return new AutoNodeData();
    }

    /**
     * Create an instance of {@link ContentManifestEntryData }
     * 
     */
    public ContentManifestEntryData createContentManifestEntryData() {
        // ContentManifestEntryData has no element declaration here, although contentManifestData
        // is declared.
        return new ContentManifestEntryData();
    }

    /**
     * Create an instance of {@link SearchOperator }
     * 
     */
    public SearchOperator createSearchOperator() {
        // SearchOperator has no element declaration in this class; only a bare instance is
        // produced.
        return new SearchOperator();
    }

    /**
     * Create an instance of {@link LifecycleStageDataMap }
     * 
     */
    public LifecycleStageDataMap createLifecycleStageDataMap() {
        // LifecycleStageDataMap has no element declaration in this class; only a bare instance is
        // produced.
        return new LifecycleStageDataMap();
    }

    /**
     * Create an instance of {@link IterationNodeData }
     * 
     */
    public IterationNodeData createIterationNodeData() {
        // IterationNodeData has no element declaration in this class; only a bare instance is
        // produced.
        return new IterationNodeData();
    }

    /**
     * Create an instance of {@link BatchNodeImportedFileTypeData }
     * 
     */
    public BatchNodeImportedFileTypeData createBatchNodeImportedFileTypeData() {
        // BatchNodeImportedFileTypeData has no element declaration in this class; only a bare
        // instance is produced.
        return new BatchNodeImportedFileTypeData();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WorkflowBlockDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "workflowBlockDataMapEntry")
    public JAXBElement<WorkflowBlockDataMapEntry> createWorkflowBlockDataMapEntry(
            WorkflowBlockDataMapEntry value) {
        // The null third argument is the scope and marks a global element declaration, matching
        // the scope-free @XmlElementDecl above. A null value is accepted; JAXBElement then reports
        // itself as nil, and the element is written as nil instead of being left out. The same
        // pattern, same namespace and null scope holds for every wrapper below.
        return new JAXBElement<>(_WorkflowBlockDataMapEntry_QNAME,
                WorkflowBlockDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VariantDataMap }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "variantDataMap")
    public JAXBElement<VariantDataMap> createVariantDataMap(VariantDataMap value) {
        // The map and its entry type are declared as separate global elements. A single
        // VariantDataMapEntry can therefore be marshalled on its own, outside any map.
        return new JAXBElement<>(_VariantDataMap_QNAME, VariantDataMap.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChildSpecData }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "childSpecData")
    public JAXBElement<ChildSpecData> createChildSpecData(
            ChildSpecData value) {
        return new JAXBElement<>(_ChildSpecData_QNAME, ChildSpecData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link PropertySpecData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "propertySpecData")
    public JAXBElement<PropertySpecData> createPropertySpecData(
            PropertySpecData value) {
        return new JAXBElement<>(_PropertySpecData_QNAME,
                PropertySpecData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link OutputVariableDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "outputVariableDataMap")
    public JAXBElement<OutputVariableDataMap> createOutputVariableDataMap(
            OutputVariableDataMap value) {
        return new JAXBElement<>(_OutputVariableDataMap_QNAME,
                OutputVariableDataMap.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link LifecycleStageData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "lifecycleStageData")
    public JAXBElement<LifecycleStageData> createLifecycleStageData(
            LifecycleStageData value) {
        return new JAXBElement<>(_LifecycleStageData_QNAME,
                LifecycleStageData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ReferenceDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "referenceDataMapEntry")
    public JAXBElement<ReferenceDataMapEntry> createReferenceDataMapEntry(
            ReferenceDataMapEntry value) {
        // The entry element is declared independently of referenceDataMap, so an entry can appear
        // as a document root.
        return new JAXBElement<>(_ReferenceDataMapEntry_QNAME,
                ReferenceDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Search }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "search")
    public JAXBElement<Search> createSearch(Search value) {
        // Search keeps one method name for both forms. The element "search" matches the class name
        // without a Data suffix, so this overloads the no-argument createSearch.
        return new JAXBElement<>(_Search_QNAME, Search.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ValidationExpressionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "validationExpressionData")
    public JAXBElement<ValidationExpressionData> createValidationExpressionData(
            ValidationExpressionData value) {
        return new JAXBElement<>(_ValidationExpressionData_QNAME,
                ValidationExpressionData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ScriptData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "scriptData")
    public JAXBElement<ScriptData> createScriptData(ScriptData value) {
        return new JAXBElement<>(_ScriptData_QNAME, ScriptData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link VariantDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "variantDataMapEntry")
    public JAXBElement<VariantDataMapEntry> createVariantDataMapEntry(
            VariantDataMapEntry value) {
        // The entry wrapper reuses the same namespace as the map wrapper. Only the local name
        // tells the two apart on the wire.
        return new JAXBElement<>(_VariantDataMapEntry_QNAME,
                VariantDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link PermissionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "permissionData")
    public JAXBElement<PermissionData> createPermissionData(
            PermissionData value) {
        return new JAXBElement<>(_PermissionData_QNAME, PermissionData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link TransferErrorData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "transferError")
    public JAXBElement<TransferErrorData> createTransferError(
            TransferErrorData value) {
        // The method name follows the element ("transferError"), not the class. It therefore does
        // not overload createTransferErrorData, unlike the pairs where element and class share a
        // name.
        return new JAXBElement<>(_TransferError_QNAME,
                TransferErrorData.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link SearchResultData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "searchResultData")
    public JAXBElement<SearchResultData> createSearchResultData(
            SearchResultData value) {
        return new JAXBElement<>(_SearchResultData_QNAME,
                SearchResultData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ListMapDataEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "listMapEntry")
    public JAXBElement<ListMapDataEntry> createListMapEntry(
            ListMapDataEntry value) {
        // The method is named createListMapEntry after the element. It does not overload the
        // no-argument createListMapDataEntry, although both deal with ListMapDataEntry.
        return new JAXBElement<>(_ListMapEntry_QNAME, ListMapDataEntry.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ModelScriptData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "modelScriptData")
    public JAXBElement<ModelScriptData> createModelScriptData(
            ModelScriptData value) {
        return new JAXBElement<>(_ModelScriptData_QNAME, ModelScriptData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link SearchResultDataSet }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "searchResultDataSet")
    public JAXBElement<SearchResultDataSet> createSearchResultDataSet(
            SearchResultDataSet value) {
        // "searchResultDataSet" and "searchResultData" are separate elements. Each QName must stay
        // with its own wrapper.
        return new JAXBElement<>(_SearchResultDataSet_QNAME,
                SearchResultDataSet.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ModelSpecData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "modelSpecData")
    public JAXBElement<ModelSpecData> createModelSpecData(
            ModelSpecData value) {
        return new JAXBElement<>(_ModelSpecData_QNAME, ModelSpecData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ContentManifestData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "contentManifestData")
    public JAXBElement<ContentManifestData> createContentManifestData(
            ContentManifestData value) {
        return new JAXBElement<>(_ContentManifestData_QNAME,
                ContentManifestData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SignoffData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "signoff")
    public JAXBElement<SignoffData> createSignoff(SignoffData value) {
        // The method is named createSignoff after the element. The no-argument creator for the
        // same class is createSignoffData, so the two are separate names.
        return new JAXBElement<>(_Signoff_QNAME, SignoffData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MapData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "mapData")
    public JAXBElement<MapData> createMapData(MapData value) {
        return new JAXBElement<>(_MapData_QNAME, MapData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PropertySpecDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "propertySpecDataMapEntry")
    public JAXBElement<PropertySpecDataMapEntry> createPropertySpecDataMapEntry(
            PropertySpecDataMapEntry value) {
        // The entry is declared as its own global element, separate from propertySpecDataMap.
        return new JAXBElement<>(_PropertySpecDataMapEntry_QNAME,
                PropertySpecDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link CustomViewsData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "customViewsData")
    public JAXBElement<CustomViewsData> createCustomViewsData(
            CustomViewsData value) {
        // "customViewsData" and "customViewData" below differ by one letter. Swapping the two
        // QNames would silently exchange the element names.
        return new JAXBElement<>(_CustomViewsData_QNAME,
                CustomViewsData.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link LifecycleTypeData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "lifecycleTypeData")
    public JAXBElement<LifecycleTypeData> createLifecycleTypeData(
            LifecycleTypeData value) {
        return new JAXBElement<>(_LifecycleTypeData_QNAME,
                LifecycleTypeData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VariableData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "variableData")
    public JAXBElement<VariableData> createVariableData(VariableData value) {
        return new JAXBElement<>(_VariableData_QNAME, VariableData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListMapData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "listMap")
    public JAXBElement<ListMapData> createListMap(ListMapData value) {
        // The method is createListMap after the element, while the no-argument creator is
        // createListMapData.
        return new JAXBElement<>(_ListMap_QNAME, ListMapData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LocationData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "locationData")
    public JAXBElement<LocationData> createLocationData(LocationData value) {
        return new JAXBElement<>(_LocationData_QNAME, LocationData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ReferenceDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "referenceDataMap")
    public JAXBElement<ReferenceDataMap> createReferenceDataMap(
            ReferenceDataMap value) {
        return new JAXBElement<>(_ReferenceDataMap_QNAME,
                ReferenceDataMap.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link StagedTransferData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "stagedTransfer")
    public JAXBElement<StagedTransferData> createStagedTransfer(
            StagedTransferData value) {
        // The method is createStagedTransfer after the element, while the no-argument creator is
        // createStagedTransferData.
        return new JAXBElement<>(_StagedTransfer_QNAME,
                StagedTransferData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WorkflowDefinitionDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "workflowDefinitionDataMapEntry")
    public JAXBElement<WorkflowDefinitionDataMapEntry> createWorkflowDefinitionDataMapEntry(
            WorkflowDefinitionDataMapEntry value) {
        // The entry is declared as its own global element, separate from
        // workflowDefinitionDataMap. Its value type is the entry class, not the Object used for
        // workflowDefinitionData.
        return new JAXBElement<>(_WorkflowDefinitionDataMapEntry_QNAME,
                WorkflowDefinitionDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link TransitionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "transitionData")
    public JAXBElement<TransitionData> createTransitionData(
            TransitionData value) {
        // "transitionData" is distinct from lifecycleTransitionData and binds TransitionData.
        return new JAXBElement<>(_TransitionData_QNAME, TransitionData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link TransitionDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "transitionDataMapEntry")
    public JAXBElement<TransitionDataMapEntry> createTransitionDataMapEntry(
            TransitionDataMapEntry value) {
        // The entry is declared as its own global element, separate from transitionDataMap.
        return new JAXBElement<>(_TransitionDataMapEntry_QNAME,
                TransitionDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "workflowDefinitionData")
    public JAXBElement<Object> createWorkflowDefinitionData(
            Object value) {
        // The declared type here is Object rather than WorkflowDefinitionData, so this wrapper
        // accepts any value and the marshaller works from the value's runtime class. When that
        // class differs from the declared type, JAXB writes an xsi:type attribute on the
        // workflowDefinitionData element. Narrowing the declared type would change both this
        // signature and the XML it produces.
        return new JAXBElement<>(_WorkflowDefinitionData_QNAME, Object.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReferenceData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "reference")
    public JAXBElement<ReferenceData> createReference(ReferenceData value) {
        // The method is createReference after the element, while the no-argument creator is
        // createReferenceData.
        return new JAXBElement<>(_Reference_QNAME, ReferenceData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProjectData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "projectData")
    public JAXBElement<ProjectData> createProjectData(ProjectData value) {
        return new JAXBElement<>(_ProjectData_QNAME, ProjectData.class, null,
                value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link CustomActionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "customActionData")
    public JAXBElement<CustomActionData> createCustomActionData(
            CustomActionData value) {
        return new JAXBElement<>(_CustomActionData_QNAME,
                CustomActionData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link JobEventData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "jobEvent")
    public JAXBElement<JobEventData> createJobEvent(JobEventData value) {
        // The method is createJobEvent after the element, while the no-argument creator is
        // createJobEventData.
        return new JAXBElement<>(_JobEvent_QNAME, JobEventData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NodeDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "nodeDataMap")
    public JAXBElement<NodeDataMap> createNodeDataMap(NodeDataMap value) {
        return new JAXBElement<>(_NodeDataMap_QNAME, NodeDataMap.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VariantData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "variant")
    public JAXBElement<VariantData> createVariant(VariantData value) {
        // The method is createVariant after the element, while the no-argument creator is
        // createVariantData.
        return new JAXBElement<>(_Variant_QNAME, VariantData.class, null,
                value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link WorkflowBlockData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "workflowBlockData")
    public JAXBElement<WorkflowBlockData> createWorkflowBlockData(
            WorkflowBlockData value) {
        return new JAXBElement<>(_WorkflowBlockData_QNAME,
                WorkflowBlockData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NodeData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "nodeData")
    public JAXBElement<NodeData> createNodeData(NodeData value) {
        // The element "nodeData" binds NodeData exactly. The specialised node classes created
        // above get no element of their own here.
        return new JAXBElement<>(_NodeData_QNAME, NodeData.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link NodeDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "nodeDataMapEntry")
    public JAXBElement<NodeDataMapEntry> createNodeDataMapEntry(
            NodeDataMapEntry value) {
        // The entry is declared as its own global element, separate from nodeDataMap.
        return new JAXBElement<>(_NodeDataMapEntry_QNAME,
                NodeDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link OutputVariableData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "outputVariableData")
    public JAXBElement<OutputVariableData> createOutputVariableData(
            OutputVariableData value) {
        return new JAXBElement<>(_OutputVariableData_QNAME,
                OutputVariableData.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link OutputVariableDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "outputVariableDataMapEntry")
    public JAXBElement<OutputVariableDataMapEntry> createOutputVariableDataMapEntry(
            OutputVariableDataMapEntry value) {
        // The entry is declared as its own global element, separate from outputVariableDataMap.
        return new JAXBElement<>(_OutputVariableDataMapEntry_QNAME,
                OutputVariableDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link WorkflowBlockDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "workflowBlockDataMap")
    public JAXBElement<WorkflowBlockDataMap> createWorkflowBlockDataMap(
            WorkflowBlockDataMap value) {
        return new JAXBElement<>(_WorkflowBlockDataMap_QNAME,
                WorkflowBlockDataMap.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LayoutData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "layoutData")
    public JAXBElement<LayoutData> createLayoutData(LayoutData value) {
        return new JAXBElement<>(_LayoutData_QNAME, LayoutData.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link VariableDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "variableDataMap")
    public JAXBElement<VariableDataMap> createVariableDataMap(
            VariableDataMap value) {
        return new JAXBElement<>(_VariableDataMap_QNAME, VariableDataMap.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ExtensionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "extensionData")
    public JAXBElement<ExtensionData> createExtensionData(
            ExtensionData value) {
        return new JAXBElement<>(_ExtensionData_QNAME, ExtensionData.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Searchable }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "searchable")
    public JAXBElement<Searchable> createSearchable(Searchable value) {
        // Of the element wrappers here, Searchable alone has no no-argument creator in this class.
        // A value passed in therefore has to be obtained some other way.
        return new JAXBElement<>(_Searchable_QNAME, Searchable.class, null,
                value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link VariableDataMapEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "variableDataMapEntry")
    public JAXBElement<VariableDataMapEntry> createVariableDataMapEntry(
            VariableDataMapEntry value) {
        // The entry is declared as its own global element, separate from variableDataMap.
        return new JAXBElement<>(_VariableDataMapEntry_QNAME,
                VariableDataMapEntry.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link LifecycleTransitionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "lifecycleTransitionData")
    public JAXBElement<LifecycleTransitionData> createLifecycleTransitionData(
            LifecycleTransitionData value) {
        // "lifecycleTransitionData" and "transitionData" are different elements with different
        // classes, although the names overlap.
        return new JAXBElement<>(_LifecycleTransitionData_QNAME,
                LifecycleTransitionData.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link WorkflowDefinitionDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "workflowDefinitionDataMap")
    public JAXBElement<WorkflowDefinitionDataMap> createWorkflowDefinitionDataMap(
            WorkflowDefinitionDataMap value) {
        return new JAXBElement<>(_WorkflowDefinitionDataMap_QNAME,
                WorkflowDefinitionDataMap.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link MapDataEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "mapDataEntry")
    public JAXBElement<MapDataEntry> createMapDataEntry(MapDataEntry value) {
        // The element "mapDataEntry" binds MapDataEntry. It pairs with mapData, and the names
        // follow the class names exactly.
        return new JAXBElement<>(_MapDataEntry_QNAME, MapDataEntry.class, null,
                value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link CustomViewData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "customViewData")
    public JAXBElement<CustomViewData> createCustomViewData(
            CustomViewData value) {
        // This is the singular counterpart of customViewsData. Check the QName used here against
        // the annotation when editing either one.
        return new JAXBElement<>(_CustomViewData_QNAME, CustomViewData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ModelObjectData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "modelObjectData")
    public JAXBElement<ModelObjectData> createModelObjectData(
            ModelObjectData value) {
        return new JAXBElement<>(_ModelObjectData_QNAME, ModelObjectData.class,
                null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link LifecycleDefinitionData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "lifecycleDefinitionData")
    public JAXBElement<LifecycleDefinitionData> createLifecycleDefinitionData(
            LifecycleDefinitionData value) {
        return new JAXBElement<>(_LifecycleDefinitionData_QNAME,
                LifecycleDefinitionData.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link TransitionDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "transitionDataMap")
    public JAXBElement<TransitionDataMap> createTransitionDataMap(
            TransitionDataMap value) {
        return new JAXBElement<>(_TransitionDataMap_QNAME,
                TransitionDataMap.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link PropertySpecDataMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.calverel.com/ingress/commons/serializable", name = "propertySpecDataMap")
    public JAXBElement<PropertySpecDataMap> createPropertySpecDataMap(
            PropertySpecDataMap value) {
        return new JAXBElement<>(_PropertySpecDataMap_QNAME,
                PropertySpecDataMap.class, null, value);
    }

}
