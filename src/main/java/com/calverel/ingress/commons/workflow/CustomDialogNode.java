/*
 * Describes a workflow node that shows a custom multi-step dialog. Its steps are kept in an
 * ordered list; each has a name, a description, one layout panel and optional update and action
 * macro names. The node also keeps the variables and table variables the dialog uses. Panels hold
 * a mixed, ordered list of elements (variable template strings, images, spacers, upload fields,
 * tables, command buttons and links, and nested panels), so each step's layout is a tree rooted at
 * its panel. Both validation methods only check that at least one step exists.
 */
package com.calverel.ingress.commons.workflow;

import com.calverel.ingress.commons.workflow.WorkflowDefinition.Variable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CustomDialogNode extends Node {

  /**
   * Kept in insertion order; an empty list makes both validate and validateStudio report
   * INVALID_CUSTOM_DIALOG_NODE.
   */
  private ArrayList<DialogStepData> stepList = new ArrayList<>();
  /**
   * An ArrayList, so duplicates and insertion order are kept, unlike tableVarList.
   */
  private Collection<String> varList = new ArrayList<>();
  /**
   * A HashSet: adding the same name twice stores it once, and iteration order is not defined.
   */
  private Collection<String> tableVarList = new HashSet<>();

  public CustomDialogNode(String id) {
    super(id);
  }

  public List<DialogStepData> getStepList() {
    return stepList;
  }

  public void addCustomLayoutStep(DialogStepData step) {
    stepList.add(step);
  }

  /**
   * DialogStepData does not override equals, so this removes only that same instance, at its first
   * occurrence, and does nothing if it is absent.
   */
  public void removeCustomLayoutStep(DialogStepData step) {
    stepList.remove(step);
  }
  public void addVariable(String var) {
    varList.add(var);
  }
  
  /**
   * Appends every element of extraVarList in its iteration order; a null argument throws
   * NullPointerException.
   */
  public void appendVarList(Collection<String> extraVarList) {
	varList.addAll(extraVarList);  
  }

  public Collection<String> getVarList() {
    return varList;
  }

  public void addTableVariable(String var) {
    tableVarList.add(var);
  }
  
  public Collection<String> getTableVarList() {
    return tableVarList;
  }
  
  @Override
  public void validate(Map<String, Variable> varMap) throws InvalidWorkflowException {
    // size() is never negative, so this fires only for an empty step list; the contents of the
    // steps are not checked here.
    if (this.getStepList().size() <= 0) {
      throw new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_CUSTOM_DIALOG_NODE, getName());
    }
  }

  /**
   * Runs the same check as validate but returns an empty list on success instead of throwing, so a
   * caller can gather the problems of all nodes.
   */
  @Override
  public List<InvalidWorkflowException> validateStudio(Map<String, Variable> varMap) {
    List<InvalidWorkflowException> exList = new ArrayList<>();
    if (this.getStepList().size() <= 0) {
      exList.add(new InvalidWorkflowException(InvalidWorkflowException.Cause.INVALID_CUSTOM_DIALOG_NODE, getName()));
    }
    return exList;
  }

  /**
   * A non-static inner class, so each instance needs an enclosing node, for example node.new
   * DialogStepData().
   */
  public class DialogStepData {
    private String stepName;
    private String stepDescription;
    private CustomLayoutPanelData panel;
    /**
     * updateMacro and actionMacro are null until set; this class only stores the names and runs
     * nothing.
     */
    private String updateMacro = null;
    private String actionMacro = null;

    public DialogStepData() {

    }

    public void setStepName(String name) {
      this.stepName = name;
    }

    public String getStepName() {
      return this.stepName;
    }

    public void setStepDescription(String text) {
      this.stepDescription = text;
    }

    public String getStepDescription() {
      return this.stepDescription;
    }

    public void setPanel(CustomLayoutPanelData panel) {
      this.panel = panel;
    }

    public CustomLayoutPanelData getPanel() {
      return this.panel;
    }

    public void setUpdateMacro(String macro) {
      this.updateMacro = macro;
    }

    public String getUpdateMacro() {
      return this.updateMacro;
    }

    public void setActionMacro(String macro) {
      this.actionMacro = macro;
    }

    public String getActionMacro() {
      return this.actionMacro;
    }
  }

  /**
   * Base of the dialog element types, giving each an id, a name and a display style, all null
   * until set.
   */
  public class UIElementData {

    private String id;
    private String name;
	private String displayStyle;

    public void setId(String var) {
      this.id = var;
    }

    public String getId() {
      return this.id;
    }

    public void setName(String var) {
      this.name = var;
    }

    public String getName() {
      return this.name;
    }
	
	public void setDisplayStyle(String var) {
      this.displayStyle = var;
    }

    public String getDisplayStyle() {
      return this.displayStyle;
    }

  }

  public class CustomLayoutPanelData extends UIElementData {

    /**
     * Typed as Object because it mixes plain String variable templates with element data objects,
     * so readers must check each element's type; panels added with addCustomLayoutPanel can nest
     * inside one another.
     */
    private List<Object> elements;
    private int columnCount;
    /**
     * Hides the id field of UIElementData: the overridden getId and setId below use this field, so
     * the inherited one stays null for panels.
     */
    private String id;
	private String style;

    /**
     * columnCount stays 0 until setColumnCount is called.
     */
    public CustomLayoutPanelData() {
      elements = new ArrayList<Object>();
    }

    public void addVar(String varTemplate) {
      elements.add(varTemplate);
    }

    public void addImage(ImageData img) {
      elements.add(img);
    }

    public void addSpacer(SpacerData spacer) {
      elements.add(spacer);
    }

    public void addUploadfile(UploadFileData spacer) {
      elements.add(spacer);
    }

    public void addTable(TableData table) {
      elements.add(table);
    }

    public void addCommandButton(CommandButtonData cmd) {
      elements.add(cmd);
    }

    public void addCommandLink(CommandLinkData cmd) {
      elements.add(cmd);
    }

    public void addCustomLayoutPanel(CustomLayoutPanelData panel) {
      elements.add(panel);
    }

    public void setColumnCount(int value) {
      this.columnCount = value;
    }

    public int getColumnCount() {
      return this.columnCount;
    }
	
	@Override
	public void setId(String var) {
      this.id = var;
    }

    @Override
    public String getId() {
      return this.id;
    }
	
	public void setStyle(String var) {
      this.style = var;
    }

    public String getStyle() {
      return this.style;
    }

    public List<Object> getElements() {
      return elements;
    }

  }

  /**
   * Adds no members; it carries only the id, name and display style inherited from UIElementData.
   */
  public class UploadFileData extends UIElementData {


  }

  public class TableData extends UIElementData {

    private List<TableColumnData> columns;

    public TableData() {
      columns = new ArrayList<TableColumnData>();
    }

    public void addColumn(TableColumnData column) {
      columns.add(column);
    }

    public List<TableColumnData> getColumns() {
      return columns;
    }
  }

  /**
   * Not a UIElementData: a column has only the variable it shows and its name, and is added to a
   * TableData in column order.
   */
  public class TableColumnData {

    private String var;
    private String name;

    public void setVar(String var) {
      this.var = var;
    }

    public String getVar() {
      return var;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * Holds a macro name and an updateOnChange string; CommandLinkData below has the same members.
   */
  public class CommandButtonData extends UIElementData {

    private String macro;
    private String updateOnChange;

    public CommandButtonData() {
    }

    public void setMacro(String macro) {
      this.macro = macro;
    }

    public String getMacro() {
      return macro;
    }

    public void setUpdateOnChange(String update) {
      this.updateOnChange = update;
    }

    public String getUpdateOnChange() {
      return this.updateOnChange;
    }
  }

  public class CommandLinkData extends UIElementData {

    private String macro;
    private String updateOnChange;

    public CommandLinkData() {
    }

    public void setMacro(String macro) {
      this.macro = macro;
    }

    public String getMacro() {
      return macro;
    }

    public void setUpdateOnChange(String update) {
      this.updateOnChange = update;
    }

    public String getUpdateOnChange() {
      return this.updateOnChange;
    }
  }

  /**
   * Width and height are kept as strings, so any unit or format passes through as given.
   */
  public class SpacerData extends UIElementData {

    private String width;
    private String height;

    public SpacerData() {
    }

    public void setWidth(String var) {
      this.width = var;
    }

    public String getWidth() {
      return this.width;
    }

    public void setHeight(String var) {
      this.height = var;
    }

    public String getHeight() {
      return this.height;
    }
  }

  /**
   * Besides path and size, keeps a localPath and a var, all as strings and null until set.
   */
  public class ImageData extends UIElementData {

    private String path;
    private String height;
    private String width;
    private String localPath;
    private String var;

    public ImageData() {
    }

    public void setPath(String var) {
      this.path = var;
    }

    public String getPath() {
      return this.path;
    }

    public void setHeight(String var) {
      this.height = var;
    }

    public String getHeight() {
      return this.height;
    }

    public void setWidth(String var) {
      this.width = var;
    }

    public String getWidth() {
      return this.width;
    }

    public void setLocalPath(String var) {
      this.localPath = var;
    }

    public String getLocalPath() {
      return this.localPath;
    }

    public String getVar() {
      return var;
    }

    public void setVar(String var) {
      this.var = var;
    }
  }
}
