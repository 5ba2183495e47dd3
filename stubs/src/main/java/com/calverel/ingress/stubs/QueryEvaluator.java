/*
 * Stand-in for the EKM server's query engine: evaluates, over the stand-in's Repository, the
 * XPath forms the client sends (by jcr:uuid, jcr:contains / jcr:like / comparisons under a path,
 * with and/or/not) and the <search> XML of client/api/search/Query. Part of the EKM stand-in.
 */
package com.calverel.ingress.stubs;

import com.calverel.ingress.commons.serializable.Search;
import com.calverel.ingress.commons.serializable.SearchOperation;
import com.calverel.ingress.commons.serializable.SearchOperator;
import com.calverel.ingress.commons.serializable.SearchRow;
import com.calverel.ingress.commons.serializable.VariantData;
import com.calverel.ingress.commons.serializable.VariantDataType;
import com.calverel.ingress.commons.serialization.SerializationException;
import com.calverel.ingress.commons.serialization.Serializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;

import org.apache.jackrabbit.util.ISO9075;

/**
 * Evaluates queries over a repository.
 */
class QueryEvaluator {

    private final Repository repository;

    QueryEvaluator(Repository repository) {
        this.repository = repository;
    }

    // ------------------------------------------------------------------ XPath

    /**
     * Evaluates an XPath query such as {@code //*[@jcr:uuid='id']} or
     * {@code /jcr:root/Repository//*[jcr:contains(., 'word')]}.
     */
    List<Repository.Item> xpath(String query) {
        synchronized (repository) {
            String q = query.trim();
            if (q.startsWith("/jcr:root")) {
                q = q.substring("/jcr:root".length());
            }
            int bracket = q.indexOf('[');
            String path = bracket >= 0 ? q.substring(0, bracket) : q;
            Predicate<Repository.Item> filter = item -> true;
            if (bracket >= 0) {
                if (!q.endsWith("]")) {
                    throw syntax(query);
                }
                Parser p = new Parser(q.substring(bracket + 1, q.length() - 1), query);
                filter = p.or();
                p.end();
            }
            Set<Repository.Item> at = new LinkedHashSet<>();
            at.add(repository.find("/"));
            int i = 0;
            while (i < path.length()) {
                boolean descendants = path.startsWith("//", i);
                if (!descendants && path.charAt(i) != '/') {
                    throw syntax(query);
                }
                i += descendants ? 2 : 1;
                int end = path.indexOf('/', i);
                end = end < 0 ? path.length() : end;
                String step = path.substring(i, end).trim();
                i = end;
                Set<Repository.Item> next = new LinkedHashSet<>();
                for (Repository.Item it : at) {
                    Collection<Repository.Item> candidates = it.children.values();
                    if (descendants) {
                        List<Repository.Item> below = repository.subtree(it);
                        candidates = below.subList(1, below.size());
                    }
                    for (Repository.Item c : candidates) {
                        if (matchesStep(step, c)) {
                            next.add(c);
                        }
                    }
                }
                at = next;
            }
            List<Repository.Item> result = new ArrayList<>();
            for (Repository.Item it : at) {
                if (filter.test(it)) {
                    result.add(it);
                }
            }
            return result;
        }
    }

    private boolean matchesStep(String step, Repository.Item item) {
        if (step.equals("*")) {
            return true;
        }
        if (step.startsWith("element(") && step.endsWith(")")) {
            String[] args = step.substring(8, step.length() - 1).split(",");
            boolean name = args[0].trim().equals("*") || ISO9075.decode(args[0].trim()).equals(item.name);
            return name && (args.length < 2 || repository.isA(item.type, args[1].trim()));
        }
        return ISO9075.decode(step).equals(item.name);
    }

    private static RuntimeException syntax(String query) {
        return Repository.badRequest(IllegalArgumentException.class.getName(),
                "Unsupported query: " + query);
    }

    /**
     * The values a query compares for an attribute: the id, name, type name, or a property's values.
     */
    private static List<String> values(Repository.Item item, String attribute) {
        List<String> out = new ArrayList<>();
        switch (attribute) {
        case "jcr:uuid":
            out.add(item.id);
            break;
        case "name":
        case "jcr:name":
            out.add(item.name);
            break;
        case "jcr:primaryType":
        case "typename":
            out.add(item.type);
            break;
        default:
            out.addAll(propertyValues(item.properties.get(attribute)));
        }
        return out;
    }

    private static List<String> propertyValues(VariantData v) {
        List<String> out = new ArrayList<>();
        if (v == null) {
            return out;
        }
        if (v.getType() == VariantDataType.LIST) {
            for (VariantData e : v.getList()) {
                out.addAll(propertyValues(e));
            }
        } else if (v.getData() != null) {
            out.add(v.getData().toString());
        }
        return out;
    }

    /** Full-text: every word of the text is found in one of the values (case-insensitive). */
    private static boolean contains(Collection<String> values, String text) {
        // Full text here means that each word, with '*' removed, must appear as a case-insensitive
        // substring of some value. JCR full-text search instead matches whole terms, treats a
        // leading '-' as exclusion and OR as alternation; this stub reads those as plain words to
        // find.
        String[] words = text.replace("*", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String w : words) {
            boolean found = false;
            for (String v : values) {
                found |= v.toLowerCase(Locale.ROOT).contains(w);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static boolean like(Collection<String> values, String pattern) {
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            // '%' becomes any run of characters and '_' any single character, and every other
            // character is quoted literally. Unlike the JCR jcr:like, a backslash is not taken as
            // an escape here, so a '\%' pattern still treats the '%' as a wildcard.
            re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern p = Pattern.compile(re.toString(), Pattern.DOTALL);
        for (String v : values) {
            if (p.matcher(v).matches()) {
                return true;
            }
        }
        return false;
    }

    /** A comparison; numbers compare as numbers, other values as text. */
    private static boolean compare(Collection<String> values, String op, String literal) {
        if (op.equals("!=") || op.equals("ne")) {
            return !values.contains(literal);
        }
        for (String v : values) {
            int c;
            try {
                c = Double.compare(Double.parseDouble(v), Double.parseDouble(literal));
            } catch (NumberFormatException e) {
                c = v.compareTo(literal);
            }
            boolean ok;
            switch (op) {
            case "=":
                ok = c == 0;
                break;
            case "<":
                ok = c < 0;
                break;
            case "<=":
                ok = c <= 0;
                break;
            case ">":
                ok = c > 0;
                break;
            case ">=":
                ok = c >= 0;
                break;
            default:
                throw Repository.badRequest(IllegalArgumentException.class.getName(),
                        "Unsupported condition: " + op);
            }
            if (ok) {
                return true;
            }
        }
        return false;
    }

    /** All values of the item, for "." in jcr:contains: its name and all property values. */
    private static List<String> allValues(Repository.Item item) {
        List<String> out = new ArrayList<>();
        out.add(item.name);
        for (Map.Entry<String, VariantData> p : item.properties.entrySet()) {
            out.addAll(propertyValues(p.getValue()));
        }
        return out;
    }

    /**
     * Recursive-descent parser of an XPath predicate.
     */
    private static class Parser {
        private final String s;
        private final String query;
        private int i;

        Parser(String s, String query) {
            this.s = s;
            this.query = query;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean word(String w) {
            skip();
            if (s.startsWith(w, i)) {
                i += w.length();
                return true;
            }
            return false;
        }

        private void expect(String w) {
            if (!word(w)) {
                throw syntax(query);
            }
        }

        void end() {
            skip();
            if (i != s.length()) {
                throw syntax(query);
            }
        }

        Predicate<Repository.Item> or() {
            Predicate<Repository.Item> p = and();
            while (word("or ")) {
                p = p.or(and());
            }
            return p;
        }

        private Predicate<Repository.Item> and() {
            Predicate<Repository.Item> p = unary();
            while (word("and ")) {
                p = p.and(unary());
            }
            return p;
        }

        private Predicate<Repository.Item> unary() {
            if (word("not(")) {
                Predicate<Repository.Item> p = or().negate();
                expect(")");
                return p;
            }
            if (word("(")) {
                Predicate<Repository.Item> p = or();
                expect(")");
                return p;
            }
            for (String fn : new String[] {"jcr:contains(", "jcr:like("}) {
                if (word(fn)) {
                    String attribute = operand();
                    expect(",");
                    String text = literal();
                    expect(")");
                    boolean contains = fn.startsWith("jcr:contains");
                    return item -> {
                        List<String> v = attribute == null ? allValues(item) : values(item, attribute);
                        return contains ? contains(v, text) : like(v, text);
                    };
                }
            }
            String attribute = operand();
            if (attribute == null) {
                throw syntax(query);
            }
            for (String op : new String[] {"!=", "<=", ">=", "=", "<", ">"}) {
                if (word(op)) {
                    String literal = literal();
                    return item -> compare(values(item, attribute), op, literal);
                }
            }
            return item -> !values(item, attribute).isEmpty();
        }

        /** "@name" gives the attribute name, "." gives null (any value). */
        private String operand() {
            if (word(".")) {
                return null;
            }
            expect("@");
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-:.".indexOf(s.charAt(i)) >= 0)) {
                i++;
            }
            if (start == i) {
                throw syntax(query);
            }
            return ISO9075.decode(s.substring(start, i));
        }

        private String literal() {
            skip();
            if (i < s.length() && (s.charAt(i) == '\'' || s.charAt(i) == '"')) {
                char quote = s.charAt(i++);
                StringBuilder b = new StringBuilder();
                while (i < s.length()) {
                    char c = s.charAt(i++);
                    if (c == quote) {
                        if (i < s.length() && s.charAt(i) == quote) {
                            b.append(c);
                            i++;
                        } else {
                            return b.toString();
                        }
                    } else {
                        b.append(c);
                    }
                }
                throw syntax(query);
            }
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "-+.".indexOf(s.charAt(i)) >= 0)) {
                i++;
            }
            String lit = s.substring(start, i);
            if (lit.isEmpty()) {
                throw syntax(query);
            }
            return lit;
        }
    }

    // ------------------------------------------------------------------ <search> XML

    /**
     * Evaluates the <search> XML of client/api/search/Query: rows of attribute, condition, type
     * name and value, joined by all/any operators, under the parent path (the whole repository
     * when none is given).
     */
    List<Repository.Item> search(String xml, String user) {
        Search search;
        try {
            search = Serializer.unmarshal(xml, Search.class);
        } catch (SerializationException | RuntimeException e) {
            throw Repository.badRequest(IllegalArgumentException.class.getName(),
                    "Unsupported query expression: " + xml);
        }
        synchronized (repository) {
            String parent = search.getParentPath() != null
                    ? DataResource.serverPath(search.getParentPath(), user) : "/";
            List<Repository.Item> all = repository.subtree(repository.get(parent));
            List<Repository.Item> result = new ArrayList<>();
            for (Repository.Item it : all.subList(1, all.size())) {
                if (search.getOperator() == null || matches(search.getOperator(), it)) {
                    result.add(it);
                }
            }
            return result;
        }
    }

    private boolean matches(SearchOperator op, Repository.Item item) {
        boolean any = op.getOperation() == SearchOperation.ANY;
        List<Boolean> results = new ArrayList<>();
        for (SearchRow row : op.getRow()) {
            results.add(matches(row, item));
        }
        for (SearchOperator sub : op.getOperator()) {
            results.add(matches(sub, item));
        }
        return any ? results.contains(Boolean.TRUE) : !results.contains(Boolean.FALSE);
    }

    private boolean matches(SearchRow row, Repository.Item item) {
        if (row.getTypeName() != null && !repository.isA(item.type, row.getTypeName())) {
            return false;
        }
        List<String> values = values(item, row.getAttribute());
        String value = row.getValue() != null ? row.getValue() : "";
        VariantData property = item.properties.get(row.getAttribute());
        if (property != null && property.getType() == VariantDataType.DATE) {
            values = dates(values);
            value = Long.toString(date(value));
        }
        String condition = row.getCondition() != null ? row.getCondition() : "=";
        switch (condition) {
        case "jcr:contains":
            return contains(values, value);
        case "jcr:like":
            return like(values, value);
        default:
            return compare(values, condition, value);
        }
    }

    private static List<String> dates(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) {
            out.add(Long.toString(date(v)));
        }
        return out;
    }

    /** A date value as epoch milliseconds, from a number or an XML Schema dateTime. */
    private static long date(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return DatatypeFactory.newInstance().newXMLGregorianCalendar(v)
                        .toGregorianCalendar().getTimeInMillis();
            } catch (Exception ex) {
                throw Repository.badRequest(IllegalArgumentException.class.getName(), "Not a date: " + v);
            }
        }
    }
}
