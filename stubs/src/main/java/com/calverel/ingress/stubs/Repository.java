/*
 * Stand-in for the EKM server's repository: an in-memory tree of folders and objects (id, name,
 * path, type, properties, children) with version control, locks, per-user recycle bins, users and
 * groups, and the type specs read from types.json. Part of the EKM stand-in (see EkmStandIn).
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.model.BootStrapperConstants;
import com.calverel.ingress.commons.model.InvalidNameException;
import com.calverel.ingress.commons.model.ObjectAlreadyExistsException;
import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.model.VersionManagerConstants;
import com.calverel.ingress.commons.serializable.MapData;
import com.calverel.ingress.commons.serializable.MapDataEntry;
import com.calverel.ingress.commons.serializable.ModelObjectData;
import com.calverel.ingress.commons.serializable.ModelSpecData;
import com.calverel.ingress.commons.serializable.PropertySpecData;
import com.calverel.ingress.commons.serializable.PropertySpecDataMapEntry;
import com.calverel.ingress.commons.serializable.ReferenceData;
import com.calverel.ingress.commons.serializable.ReferenceDataBasicType;
import com.calverel.ingress.commons.serializable.ReferenceDataMap;
import com.calverel.ingress.commons.serializable.ReferenceDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataMap;
import com.calverel.ingress.commons.serializable.VariantDataMapEntry;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.core.CoreException;
import com.calverel.ingress.core.security.SecurityException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotationIntrospectorPair;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response.Status;

/**
 * The stand-in's in-memory repository. All public methods are synchronized on the repository.
 */
public class Repository {

    public static final String CHECKIN_POLICY = "checkinPolicy";
    public static final String CHECKED_OUT_BY = "checkedOutBy";
    public static final String GROUPS = "groups";
    public static final String ALLOWED_ACTIONS = "__allowed_actions__";
    public static final String CHECKIN_ENABLED = "checkinEnabled";
    public static final String CHECKIN_DISABLED = "checkinDisabled";
    public static final String LOCKING_ENABLED = "lockingEnabled";

    /** Properties that the server keeps itself; an update never overwrites them. */
    private static final Set<String> SERVER_PROPERTIES = new HashSet<>(Arrays.asList(
            CHECKIN_POLICY, CHECKED_OUT_BY, GROUPS, ALLOWED_ACTIONS, "creationTime", "createdBy",
            "modificationTime", "modifiedBy",
            VersionManagerConstants.ATTRIBUTE_VERSIONED_OBJECT_IDENTIFIER,
            VersionManagerConstants.ATTRIBUTE_VERSION_NUMBER));

    /** The actions the client tests for; the stand-in keeps no access lists, so all are allowed. */
    private static final List<String> ACTIONS = Arrays.asList(
            "access", "checkout", "create", "delete", "download", "fullControl", "modify");

    /** An object or folder of the repository. */
    public static class Item {
        public final String id = UUID.randomUUID().toString();
        public String name;
        public final String type;
        public Item parent;
        public final Map<String, Item> children = new TreeMap<>();
        public final Map<String, VariantData> properties = new HashMap<>();
        /** User properties: name to category. */
        public final Map<String, String> userProperties = new HashMap<>();
        /** Version control: the versioned object id, or null when not under version control. */
        public String voi;
        public final List<Version> versions = new ArrayList<>();
        /** Properties as of the last version, restored by undo-checkout. */
        Map<String, VariantData> baseline;
        public String checkedOutBy;
        public String lockedBy;

        Item(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getPath() {
            if (parent == null) {
                return "/";
            }
            String pp = parent.getPath();
            return (pp.equals("/") ? "" : pp) + "/" + name;
        }

        public String getString(String property) {
            VariantData v = properties.get(property);
            return v != null && v.getData() != null ? v.getData().toString() : null;
        }
    }

    /** One entry of an object's version history. */
    public static class Version {
        public final String number;
        public final String comment;
        public final String user;
        public final Date date = new Date();

        Version(String number, String comment, String user) {
            this.number = number;
            this.comment = comment;
            this.user = user;
        }
    }

    private final Item root = new Item("", "Folder");

    private final Map<String, Item> byId = new HashMap<>();

    private final Map<String, ModelSpecData> specs;

    private final Map<String, Map<String, Item>> recycleBins = new HashMap<>();

    /**
     * Builds the repository's bootstrap folders, with the type specs read from the given JSON
     * (its "types": type name to ModelSpecData, in the field names the client reads).
     */
    public Repository(InputStream typeSpecs) throws IOException {
        ObjectMapper mapper = jsonMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try (InputStream in = typeSpecs) {
            specs = mapper.convertValue(mapper.readTree(in).get("types"),
                    new TypeReference<LinkedHashMap<String, ModelSpecData>>() {});
        }
        for (Map.Entry<String, ModelSpecData> e : specs.entrySet()) {
            e.getValue().setTypeName(e.getKey());
        }
        byId.put(root.id, root);
        for (String path : new String[] {BootStrapperConstants.APPLICATIONS_PATH,
                BootStrapperConstants.REPOSITORY_PATH, BootStrapperConstants.EXAMPLES_PATH,
                BootStrapperConstants.CONFIGURATION_PATH, BootStrapperConstants.VERSIONS_PATH,
                BootStrapperConstants.PUBLIC_SAVED_QUERIES_PATH, BootStrapperConstants.USERS_PATH,
                BootStrapperConstants.GROUPS_PATH}) {
            mkdirs(path);
        }
    }

    /**
     * A Jackson mapper that reads and writes like the client's JSON provider (Jackson annotations
     * first, JAXB annotations second).
     */
    static ObjectMapper jsonMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setAnnotationIntrospector(new AnnotationIntrospectorPair(
                new JacksonAnnotationIntrospector(),
                new JaxbAnnotationIntrospector(mapper.getTypeFactory())));
        return mapper;
    }

    private Item mkdirs(String path) {
        Item at = root;
        for (String part : path.substring(1).split("/")) {
            Item next = at.children.get(part);
            at = next != null ? next : add(at, part, "Folder", null);
        }
        return at;
    }

    // ------------------------------------------------------------------ errors

    static WebApplicationException notFound(String what) {
        return EkmStandIn.error(Status.NOT_FOUND, CoreException.class.getName(),
                ObjectNotFoundException.class.getName(), "Object not found: " + what);
    }

    static WebApplicationException conflict(String message) {
        return EkmStandIn.error(Status.CONFLICT, CoreException.class.getName(),
                IllegalStateException.class.getName(), message);
    }

    static WebApplicationException badRequest(String rootCauseClass, String message) {
        return EkmStandIn.error(Status.BAD_REQUEST, CoreException.class.getName(),
                rootCauseClass, message);
    }

    static WebApplicationException forbidden(String message) {
        return EkmStandIn.error(Status.FORBIDDEN, SecurityException.class.getName(), null, message);
    }

    // ------------------------------------------------------------------ types

    public synchronized Map<String, ModelSpecData> getSpecs() {
        return specs;
    }

    /**
     * The types that objects can be created with: all but the abstract ones and the mixins.
     */
    public synchronized Set<String> getConcreteTypes() {
        Set<String> types = new HashSet<>();
        for (ModelSpecData s : specs.values()) {
            if (!"abstract".equals(s.getSpecType()) && !"mixin".equals(s.getSpecType())) {
                types.add(s.getTypeName());
            }
        }
        return types;
    }

    /**
     * True when the type is the given base type or derives from it.
     */
    public synchronized boolean isA(String type, String base) {
        for (String t = type; t != null; t = specs.containsKey(t) ? specs.get(t).getBaseTypeName() : null) {
            if (t.equals(base)) {
                return true;
            }
        }
        return false;
    }

    private ReferenceDataBasicType basicType(String type) {
        return isA(type, "Container") ? ReferenceDataBasicType.CONTAINER
                : isA(type, "File") ? ReferenceDataBasicType.FILE : ReferenceDataBasicType.MODEL;
    }

    // ------------------------------------------------------------------ lookup

    /**
     * The object at the path; links are not kept by the stand-in, so the path is followed as it is.
     */
    public synchronized Item find(String path) {
        if (path == null || !path.startsWith("/")) {
            return null;
        }
        Item at = root;
        for (String part : path.substring(1).split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            at = at.children.get(part);
            if (at == null) {
                return null;
            }
        }
        return at;
    }

    public synchronized Item get(String path) {
        Item it = find(path);
        if (it == null) {
            throw notFound(path);
        }
        return it;
    }

    public synchronized Item findById(String id) {
        Item it = byId.get(id);
        return it != null && isLive(it) ? it : null;
    }

    public synchronized Item getById(String id) {
        Item it = findById(id);
        if (it == null) {
            throw notFound(id);
        }
        return it;
    }

    private boolean isLive(Item it) {
        while (it.parent != null) {
            it = it.parent;
        }
        return it == root;
    }

    /**
     * The item and all below it, depth first.
     */
    public synchronized List<Item> subtree(Item top) {
        List<Item> all = new ArrayList<>();
        all.add(top);
        for (Item c : top.children.values()) {
            all.addAll(subtree(c));
        }
        return all;
    }

    // ------------------------------------------------------------------ create, update, delete

    private Item add(Item parent, String name, String type, String user) {
        Item it = new Item(name, type);
        List<String> chain = new ArrayList<>();
        for (String t = type; t != null && specs.containsKey(t); t = specs.get(t).getBaseTypeName()) {
            chain.add(0, t);
        }
        for (String t : chain) {
            if (specs.get(t).getPropertySpecsDataMap() == null) {
                continue;
            }
            for (PropertySpecDataMapEntry e : specs.get(t).getPropertySpecsDataMap().getEntries()) {
                it.properties.put(e.getKey(), defaultValue(e.getValue()));
            }
        }
        VariantData now = value(VariantDataType.DATE, System.currentTimeMillis());
        it.properties.put("creationTime", now);
        it.properties.put("modificationTime", now);
        it.properties.put("createdBy", value(VariantDataType.STRING, user != null ? user : "system"));
        it.properties.put("modifiedBy", value(VariantDataType.STRING, user != null ? user : "system"));
        it.parent = parent;
        parent.children.put(name, it);
        byId.put(it.id, it);
        refresh(it);
        return it;
    }

    private static VariantData defaultValue(PropertySpecData spec) {
        if (spec.getDefaultValueData() != null) {
            return spec.getDefaultValueData();
        }
        VariantDataType t = spec.isMultivalued() ? VariantDataType.LIST
                : spec.getType() != null ? spec.getType() : VariantDataType.STRING;
        switch (t) {
        case LIST:
            VariantData list = new VariantData();
            list.setType(VariantDataType.LIST);
            list.getList();
            return list;
        case BOOLEAN:
            return value(t, Boolean.FALSE);
        case LONG:
            return value(t, 0L);
        case DOUBLE:
            return value(t, 0.0d);
        case STRING:
            return value(t, "");
        default:
            return value(t, null);
        }
    }

    static VariantData value(VariantDataType type, Object data) {
        VariantData v = new VariantData();
        v.setType(type);
        v.setData(data);
        return v;
    }

    static VariantData stringList(Collection<String> values) {
        VariantData v = new VariantData();
        v.setType(VariantDataType.LIST);
        for (String s : values) {
            v.getList().add(value(VariantDataType.STRING, s));
        }
        return v;
    }

    static List<String> strings(VariantData v) {
        List<String> out = new ArrayList<>();
        if (v == null) {
            return out;
        }
        if (v.getType() == VariantDataType.LIST) {
            for (VariantData e : v.getList()) {
                if (e.getData() != null) {
                    out.add(e.getData().toString());
                }
            }
        } else if (v.getData() != null) {
            out.add(v.getData().toString());
        }
        return out;
    }

    /**
     * Creates an object of a concrete type under the parent path.
     */
    public synchronized Item create(String parentPath, String name, String type, String user) {
        Item parent = get(parentPath);
        if (name == null || name.isEmpty() || name.contains("/")) {
            throw badRequest(InvalidNameException.class.getName(), "Invalid name: " + name);
        }
        if (type == null || !getConcreteTypes().contains(type)) {
            throw badRequest(IllegalArgumentException.class.getName(), "Unknown type: " + type);
        }
        if (!isA(parent.type, "Container")) {
            throw badRequest(IllegalArgumentException.class.getName(),
                    "Not a folder: " + parent.getPath());
        }
        if (parent.children.containsKey(name)) {
            throw conflictExists(parent.getPath() + "/" + name);
        }
        return add(parent, name, type, user);
    }

    private static WebApplicationException conflictExists(String path) {
        return EkmStandIn.error(Status.CONFLICT, CoreException.class.getName(),
                ObjectAlreadyExistsException.class.getName(), "Object already exists: " + path);
    }

    /**
     * Takes the description and user properties of the data sent; the server's own properties stay.
     * A versioned object must be checked out by the user first.
     */
    public synchronized Item update(ModelObjectData data, String user) {
        Item it = data.getArchiveId() != null ? findById(data.getArchiveId()) : null;
        if (it == null) {
            it = get(data.getPath());
        }
        checkWritable(it, user);
        Map<String, VariantData> sent = new HashMap<>();
        if (data.getPropertiesMap() != null) {
            for (VariantDataMapEntry e : data.getPropertiesMap().getEntries()) {
                sent.put(e.getKey(), e.getValue());
            }
        }
        for (String name : new ArrayList<>(it.userProperties.keySet())) {
            if (!sent.containsKey(name)) {
                it.userProperties.remove(name);
                it.properties.remove(name);
            }
        }
        if (data.getDynamicPropertiesMap() != null) {
            for (MapDataEntry e : data.getDynamicPropertiesMap().getEntries()) {
                if (e.getValue() != null && sent.containsKey(e.getKey())) {
                    it.userProperties.put(e.getKey(), e.getValue().toString());
                }
            }
        }
        for (Map.Entry<String, VariantData> e : sent.entrySet()) {
            if (!SERVER_PROPERTIES.contains(e.getKey()) && e.getValue() != null
                    && (it.properties.containsKey(e.getKey()) || it.userProperties.containsKey(e.getKey()))) {
                it.properties.put(e.getKey(), e.getValue());
            }
        }
        touch(it, user);
        return it;
    }

    private void touch(Item it, String user) {
        it.properties.put("modificationTime", value(VariantDataType.DATE, System.currentTimeMillis()));
        it.properties.put("modifiedBy", value(VariantDataType.STRING, user));
    }

    private void checkWritable(Item it, String user) {
        if (it.lockedBy != null && !it.lockedBy.equals(user)) {
            throw conflict(it.getPath() + " is locked by " + it.lockedBy);
        }
        if (it.voi != null && !user.equals(it.checkedOutBy)) {
            throw conflict(it.getPath() + " is under version control and not checked out by " + user);
        }
    }

    /**
     * Moves the object and all below it to the user's recycle bin.
     */
    public synchronized boolean delete(String path, String user) {
        Item it = get(path);
        if (it == root || it.parent == root) {
            throw forbidden("Cannot delete " + path);
        }
        for (Item i : subtree(it)) {
            if ((i.lockedBy != null && !i.lockedBy.equals(user))
                    || (i.checkedOutBy != null && !i.checkedOutBy.equals(user))) {
                throw conflict(i.getPath() + " is locked or checked out by another user");
            }
        }
        it.parent.children.remove(it.name);
        recycleBin(user).put(it.id, it);
        return true;
    }

    private Map<String, Item> recycleBin(String user) {
        return recycleBins.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    public synchronized int clearRecycleBin(String user) {
        Map<String, Item> bin = recycleBin(user);
        int n = bin.size();
        for (Item it : bin.values()) {
            for (Item i : subtree(it)) {
                byId.remove(i.id);
            }
        }
        bin.clear();
        return n;
    }

    /**
     * Puts the given items of the user's recycle bin back under their former parents.
     */
    public synchronized void restoreRecycleBin(List<String> ids, String user) {
        Map<String, Item> bin = recycleBin(user);
        for (String id : ids) {
            Item it = bin.get(id);
            if (it == null) {
                throw notFound(id);
            }
            if (!isLive(it.parent)) {
                throw notFound(it.parent.getPath());
            }
            if (it.parent.children.containsKey(it.name)) {
                throw conflictExists(it.parent.getPath() + "/" + it.name);
            }
            bin.remove(id);
            it.parent.children.put(it.name, it);
        }
    }

    public synchronized Item move(String source, String destination, String user) {
        Item it = get(source);
        Item target = get(destination);
        if (!isA(target.type, "Container")) {
            throw badRequest(IllegalArgumentException.class.getName(), "Not a folder: " + destination);
        }
        for (Item t = target; t != null; t = t.parent) {
            if (t == it) {
                throw badRequest(IllegalArgumentException.class.getName(),
                        "Cannot move " + source + " below itself");
            }
        }
        if (target.children.containsKey(it.name)) {
            throw conflictExists(destination + "/" + it.name);
        }
        if (it.lockedBy != null && !it.lockedBy.equals(user)) {
            throw conflict(source + " is locked by " + it.lockedBy);
        }
        it.parent.children.remove(it.name);
        it.parent = target;
        target.children.put(it.name, it);
        return it;
    }

    // ------------------------------------------------------------------ version control and locks

    /**
     * Turns version control on (a first version is recorded) or off (history and checkout dropped).
     */
    public synchronized boolean setCheckinPolicy(String id, String policy, String user) {
        Item it = getById(id);
        if (CHECKIN_ENABLED.equals(policy)) {
            if (it.voi == null) {
                it.voi = UUID.randomUUID().toString();
                it.versions.clear();
                newVersion(it, "Added to version control", user);
            }
        } else if (CHECKIN_DISABLED.equals(policy)) {
            if (it.checkedOutBy != null && !it.checkedOutBy.equals(user)) {
                throw conflict(it.getPath() + " is checked out by " + it.checkedOutBy);
            }
            it.voi = null;
            it.versions.clear();
            it.baseline = null;
            it.checkedOutBy = null;
        } else {
            throw badRequest(IllegalArgumentException.class.getName(), "Unknown policy: " + policy);
        }
        refresh(it);
        return true;
    }

    private void newVersion(Item it, String comment, String user) {
        it.versions.add(new Version(Integer.toString(it.versions.size() + 1), comment, user));
        it.baseline = new HashMap<>(it.properties);
    }

    /**
     * Checks out for the user. The stand-in keeps one holder a checkout, so a non-exclusive
     * checkout is held like an exclusive one.
     */
    public synchronized boolean checkout(String id, boolean recursive, boolean nonExclusive, String user) {
        Item top = getById(id);
        if (top.voi == null) {
            throw conflict(top.getPath() + " is not under version control");
        }
        List<Item> items = recursive ? versioned(top) : Arrays.asList(top);
        for (Item it : items) {
            if (it.checkedOutBy != null && !it.checkedOutBy.equals(user)) {
                throw conflict(it.getPath() + " is checked out by " + it.checkedOutBy);
            }
        }
        for (Item it : items) {
            it.checkedOutBy = user;
            refresh(it);
        }
        return true;
    }

    private List<Item> versioned(Item top) {
        List<Item> out = new ArrayList<>();
        for (Item it : subtree(top)) {
            if (it.voi != null) {
                out.add(it);
            }
        }
        return out;
    }

    public synchronized boolean checkin(String id, String comment, boolean recursive, String user) {
        Item top = getById(id);
        if (!user.equals(top.checkedOutBy)) {
            throw conflict(top.getPath() + " is not checked out by " + user);
        }
        for (Item it : recursive ? versioned(top) : Arrays.asList(top)) {
            if (user.equals(it.checkedOutBy)) {
                it.checkedOutBy = null;
                newVersion(it, comment, user);
                refresh(it);
            }
        }
        return true;
    }

    /**
     * Drops the user's checkout and the changes made since the last version.
     */
    public synchronized boolean undoCheckout(String path, boolean recursive, String user) {
        Item top = get(path);
        if (!user.equals(top.checkedOutBy)) {
            throw conflict(path + " is not checked out by " + user);
        }
        for (Item it : recursive ? versioned(top) : Arrays.asList(top)) {
            if (user.equals(it.checkedOutBy)) {
                it.properties.clear();
                it.properties.putAll(it.baseline);
                it.userProperties.keySet().retainAll(it.baseline.keySet());
                it.checkedOutBy = null;
                refresh(it);
            }
        }
        return true;
    }

    public synchronized boolean isCheckinApplicable(String path, String user) {
        Item it = get(path);
        return it.voi != null && user.equals(it.checkedOutBy);
    }

    public synchronized List<Version> getVersions(String id) {
        return new ArrayList<>(getById(id).versions);
    }

    /**
     * Locks the object (and all below it) for the user; false when another user holds a lock.
     */
    public synchronized boolean lock(String path, boolean recursive, String user) {
        Item top = get(path);
        List<Item> items = recursive ? subtree(top) : Arrays.asList(top);
        for (Item it : items) {
            if ((it.lockedBy != null && !it.lockedBy.equals(user))
                    || (it.checkedOutBy != null && !it.checkedOutBy.equals(user))) {
                return false;
            }
        }
        for (Item it : items) {
            it.lockedBy = user;
            refresh(it);
        }
        return true;
    }

    /**
     * Releases the user's lock (and those below it); false when the object is not locked by the user.
     */
    public synchronized boolean unlock(String path, boolean recursive, String user, boolean admin) {
        Item top = get(path);
        if (top.lockedBy == null || !(admin || top.lockedBy.equals(user))) {
            return false;
        }
        for (Item it : recursive ? subtree(top) : Arrays.asList(top)) {
            if (it.lockedBy != null && (admin || it.lockedBy.equals(user))) {
                it.lockedBy = null;
                refresh(it);
            }
        }
        return true;
    }

    /**
     * Writes the version-control and lock state into the properties the client reads.
     */
    private void refresh(Item it) {
        String policy = it.voi != null ? CHECKIN_ENABLED : CHECKIN_DISABLED;
        it.properties.put(CHECKIN_POLICY, it.lockedBy != null
                ? stringList(Arrays.asList(policy, LOCKING_ENABLED))
                : value(VariantDataType.STRING, policy));
        String holder = it.checkedOutBy != null ? it.checkedOutBy : it.lockedBy;
        it.properties.put(CHECKED_OUT_BY, value(VariantDataType.STRING, holder != null ? holder : ""));
        if (it.voi != null) {
            it.properties.put(VersionManagerConstants.ATTRIBUTE_VERSIONED_OBJECT_IDENTIFIER,
                    value(VariantDataType.STRING, it.voi));
            it.properties.put(VersionManagerConstants.ATTRIBUTE_VERSION_NUMBER,
                    value(VariantDataType.STRING, it.versions.get(it.versions.size() - 1).number));
        } else {
            it.properties.remove(VersionManagerConstants.ATTRIBUTE_VERSIONED_OBJECT_IDENTIFIER);
            it.properties.remove(VersionManagerConstants.ATTRIBUTE_VERSION_NUMBER);
        }
    }

    // ------------------------------------------------------------------ users and groups

    /**
     * Creates a user object with its own data folders.
     */
    public synchronized Item createUser(String name, String creator) {
        Item user = create(BootStrapperConstants.USERS_PATH, name, "User", creator);
        add(user, BootStrapperConstants.MY_DATA_NAME, "Folder", name);
        add(user, BootStrapperConstants.MY_SAVED_QUERIES, "Folder", name);
        return user;
    }

    public synchronized Item createGroup(String name, String creator) {
        return create(BootStrapperConstants.GROUPS_PATH, name, "Group", creator);
    }

    /**
     * Adds the group to (or removes it from) the "groups" list of each member, users or subgroups.
     */
    public synchronized void setMembership(String group, List<String> members, boolean users, boolean join) {
        Item g = get(BootStrapperConstants.GROUPS_PATH + "/" + group);
        List<Item> items = new ArrayList<>();
        for (String m : members) {
            Item it = get((users ? BootStrapperConstants.USERS_PATH : BootStrapperConstants.GROUPS_PATH)
                    + "/" + m);
            if (it == g) {
                throw badRequest(IllegalArgumentException.class.getName(),
                        "A group cannot contain itself: " + group);
            }
            items.add(it);
        }
        for (Item it : items) {
            List<String> groups = strings(it.properties.get(GROUPS));
            groups.remove(g.id);
            if (join) {
                groups.add(g.id);
            }
            it.properties.put(GROUPS, stringList(groups));
        }
    }

    // ------------------------------------------------------------------ other

    /**
     * The stand-in keeps no subscriptions; the object must exist.
     */
    public synchronized void subscribe(String user, String path, String type) {
        get(path);
    }

    /**
     * Marks the project as brought up to date by the user.
     */
    public synchronized boolean updateAnalysisProject(String path, String user) {
        Item it = get(path);
        touch(it, user);
        return true;
    }

    // ------------------------------------------------------------------ replies

    private ReferenceData ref(Item it, boolean withParent) {
        ReferenceData r = new ReferenceData();
        fill(r, it, withParent);
        return r;
    }

    private void fill(ReferenceData r, Item it, boolean withParent) {
        r.setRefName(it.name);
        r.setArchiveId(it.id);
        r.setPath(it.getPath());
        r.setTypename(it.type);
        r.setBasicType(basicType(it.type));
        if (withParent && it.parent != null) {
            r.setParentRef(ref(it.parent, false));
        }
    }

    /**
     * The object as the client reads it: ModelObjectData with its children, properties and user
     * property categories.
     */
    public synchronized ModelObjectData toData(Item it) {
        ModelObjectData d = new ModelObjectData();
        fill(d, it, true);
        ReferenceDataMap children = new ReferenceDataMap();
        for (Item c : it.children.values()) {
            ReferenceDataMapEntry e = new ReferenceDataMapEntry();
            e.setKey(c.name);
            e.setValue(ref(c, true));
            children.getEntries().add(e);
            if (d.getFirstChild() == null) {
                d.setFirstChild(ref(c, false));
            }
        }
        d.setChildDataMap(children);
        d.setDynamicPropertiesMap(dynamicProperties(it));
        VariantDataMap props = new VariantDataMap();
        for (Map.Entry<String, VariantData> p : it.properties.entrySet()) {
            props.getEntries().add(entry(p.getKey(), p.getValue()));
        }
        props.getEntries().add(entry(ALLOWED_ACTIONS, stringList(ACTIONS)));
        d.setPropertiesMap(props);
        return d;
    }

    private static MapData dynamicProperties(Item it) {
        MapData dyn = new MapData();
        for (Map.Entry<String, String> p : it.userProperties.entrySet()) {
            MapDataEntry e = new MapDataEntry();
            e.setKey(p.getKey());
            e.setValue(p.getValue());
            dyn.getEntries().add(e);
        }
        return dyn;
    }

    static VariantDataMapEntry entry(String key, VariantData value) {
        VariantDataMapEntry e = new VariantDataMapEntry();
        e.setKey(key);
        e.setValue(value);
        return e;
    }

    /**
     * A listing entry: a map variant with typename, archiveId, properties and dynamicProps, and
     * (on the first level) children keyed by path.
     */
    public synchronized VariantData toListing(Item it, boolean withChildren) {
        VariantDataMap m = new VariantDataMap();
        m.getEntries().add(entry("typename", value(VariantDataType.STRING, it.type)));
        m.getEntries().add(entry("archiveId", value(VariantDataType.STRING, it.id)));
        VariantDataMap props = new VariantDataMap();
        for (Map.Entry<String, VariantData> p : it.properties.entrySet()) {
            props.getEntries().add(entry(p.getKey(), p.getValue()));
        }
        props.getEntries().add(entry(ALLOWED_ACTIONS, stringList(ACTIONS)));
        m.getEntries().add(entry("properties", map(props)));
        VariantDataMap dyn = new VariantDataMap();
        for (Map.Entry<String, String> p : it.userProperties.entrySet()) {
            dyn.getEntries().add(entry(p.getKey(), value(VariantDataType.STRING, p.getValue())));
        }
        m.getEntries().add(entry("dynamicProps", map(dyn)));
        if (withChildren) {
            VariantDataMap children = new VariantDataMap();
            for (Item c : it.children.values()) {
                children.getEntries().add(entry(c.getPath(), toListing(c, false)));
            }
            m.getEntries().add(entry("children", map(children)));
        }
        return map(m);
    }

    private static VariantData map(VariantDataMap m) {
        VariantData v = new VariantData();
        v.setType(VariantDataType.MAP);
        v.setMapValue(m);
        return v;
    }
}
