/*
 * Builds a Query with an ALL operation nested inside an ANY operation and serializes it to XML. It
 * then reads the XML back through Serializer as a Search, checking that the search type, the
 * parent path, the operators and the rows come through. Each condition becomes the operator text
 * in the search, e.g. LIKE as jcr:like, GREATER_OR_EQUAL as >= and LIST_DOESNT_CONTAIN as ne, and
 * typed values become strings.
 */
package com.calverel.ingress.client.api.search;

import static org.junit.Assert.assertEquals;

import com.calverel.ingress.client.api.impl.RestConnectionFactory;
import com.calverel.ingress.commons.serializable.Search;
import com.calverel.ingress.commons.serializable.SearchOperation;
import com.calverel.ingress.commons.serializable.SearchOperator;
import com.calverel.ingress.commons.serializable.SearchRow;
import com.calverel.ingress.commons.serialization.Serializer;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The search XML that Query builds for findByQuery reads back as the same operators and rows.
 */
public class QueryTest {

    /**
     * Class.forName runs RestConnectionFactory's static initializer, so this has to happen before
     * any query is built.
     */
    @BeforeClass
    public static void loadClientFactory() throws Exception {
        // the client's connection factory sets the variant factory the query uses
        Class.forName(RestConnectionFactory.class.getName());
    }

    @Test
    public void nestedQueryReadsBackAsTheSameSearch() throws Exception {
        Query query = new Query("File");
        query.setPath("/Data/Shared Data");
        QueryOperation any = new QueryOperation();
        any.setMatch(QueryMatch.ANY);
        any.addRow(query.createQueryRow("name", Condition.LIKE, "%.txt"));
        // A long value, which reads back as the decimal text 1024.
        any.addRow(query.createQueryRow("size", Condition.GREATER_OR_EQUAL, 1024L));
        QueryOperation all = new QueryOperation();
        all.setMatch(QueryMatch.ALL);
        // Fixed in UTC, so the value reads back as ISO-8601 text with milliseconds and a Z suffix
        // whatever the machine's zone.
        GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.setTimeInMillis(1577934245000L);
        all.addRow(query.createQueryRow("created", Condition.LIST_DOESNT_CONTAIN, date));
        // Enabled on the outer operation, the one that receives the nested operation.
        any.setAllowSubExpressionSearch(true);
        any.addSubExpression(all);
        query.setOp(any);

        Search search = Serializer.unmarshal(query.serialize(), Search.class);

        assertEquals("advancedSearch.property", search.getType());
        assertEquals("/Data/Shared Data", search.getParentPath());
        SearchOperator op = search.getOperator();
        assertEquals(SearchOperation.ANY, op.getOperation());
        assertRow(op.getRow().get(0), "name", "jcr:like", "%.txt");
        assertRow(op.getRow().get(1), "size", ">=", "1024");
        // The nested operation appears as the first child operator of the outer one.
        SearchOperator sub = op.getOperator().get(0);
        assertEquals(SearchOperation.ALL, sub.getOperation());
        assertRow(sub.getRow().get(0), "created", "ne", "2020-01-02T03:04:05.000Z");
    }

    /**
     * Every row also carries the query's type name, File.
     */
    private static void assertRow(SearchRow row, String attribute, String condition, String value) {
        assertEquals(attribute, row.getAttribute());
        assertEquals(condition, row.getCondition());
        assertEquals("File", row.getTypeName());
        assertEquals(value, row.getValue());
    }
}
