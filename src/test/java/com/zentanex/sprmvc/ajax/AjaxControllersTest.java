/*
 * Tests the Ajax controller base classes by subclassing each one with tiny in-memory data and
 * comparing the text their process method returns. Beans are comma-separated strings: the part
 * before the first comma is the row id or option value, and every part becomes a cell. A failure
 * inside a controller shows in the reply as "error: " and its message rather than as a thrown
 * exception. The last two tests check the JSON of an autocomplete reply and how AjaxValidator
 * turns binding errors into one message per field.
 */
package com.zentanex.sprmvc.ajax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentanex.core.common.entity.AbstractQueryEntity;
import com.zentanex.core.common.entity.SearchResult;
import com.zentanex.sprmvc.ajax.bean.AutocompleteBean;
import com.zentanex.sprmvc.ajax.bean.AutocompleteSuggestionBean;
import com.zentanex.sprmvc.ajax.bean.OptionBean;
import com.zentanex.sprmvc.ajax.validate.AjaxValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.validation.MapBindingResult;

public class AjaxControllersTest {

    /**
     * Runs the controller against a fresh mock response and returns the string that process
     * yields, which is what each test compares.
     */
    private static String call(AbstractAjaxController controller, MockHttpServletRequest request) {
        return controller.process(request, new MockHttpServletResponse());
    }

    /**
     * Grid whose list step ignores the query and returns the fixed beans, so "1,a" gives id "1"
     * and cells ["1","a"].
     */
    private static class Grid extends AbstractGridAjaxController<String, String> {
        private final List<String> beans;

        Grid(String... beans) {
            this.beans = Arrays.asList(beans);
        }

        protected String toQuery() {
            return "";
        }

        protected List<String> doList(String query) {
            return beans;
        }

        protected String beanId(String bean) {
            return bean.split(",")[0];
        }

        protected String[] beanToStrings(String bean) {
            return bean.split(",");
        }
    }

    private static class Query extends AbstractQueryEntity {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Paginated grid that keeps the query it was searched with, so the test can read back the
     * paging and sorting values taken from the request.
     */
    private static class PaginatedGrid extends AbstractPaginatedGridAjaxController<String, Query> {
        private Query query;

        protected Query toQuery() {
            return new Query();
        }

        protected SearchResult<String> doSearch(Query query) {
            this.query = query;
            SearchResult<String> result = new SearchResult<String>();
            result.setResults(new ArrayList<String>(Arrays.asList("1,a", "2,b")));
            // The page has two results but the total is 5, and the expected reply shows
            // totalResults taken from this count, not from the list size.
            result.setNumResults(5L);
            return result;
        }

        @Override
        protected void extendOrderList(List<String> list, Query query) {
            // Reversing shows the hook runs between the search and the building of rows: "1,a" and
            // "2,b" come out as row 2, then row 1.
            Collections.reverse(list);
        }

        protected String beanId(String bean) {
            return bean.split(",")[0];
        }

        protected String[] beanToStrings(String bean) {
            return bean.split(",");
        }
    }

    @Test
    public void textControllerRepliesItsTextAndAFailureBecomesAnError() {
        assertEquals("hello", call(new AbstractTextAjaxController() {
            protected String doCreateText() {
                return "hello";
            }
        }, new MockHttpServletRequest()));
        // The exception message is HTML-escaped in the reply, so "<b>" appears as "&lt;b&gt;".
        assertEquals("error: no es un n\u00famero: &lt;b&gt;", call(new AbstractTextAjaxController() {
            protected String doCreateText() {
                throw new IllegalStateException("no es un n\u00famero: <b>");
            }
        }, new MockHttpServletRequest()));
    }

    @Test
    public void gridTurnsBeansIntoRowsAndRefusesRepeatedIds() {
        assertEquals("{\"rows\":[{\"id\":\"1\",\"cells\":[\"1\",\"a\"]}],\"totalResults\":null}",
                call(new Grid("1,a"), new MockHttpServletRequest()));
        // Two beans with the same id "1" make the grid reply with an error instead of rows.
        assertEquals("error: Hay un ID de fila repetido en la grid",
                call(new Grid("1,a", "1,b"), new MockHttpServletRequest()));
    }

    @Test
    public void paginatedGridPassesPaginationAndSortingToTheQuery() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Asks for the page starting at result 2 with 2 results, sorted by "name" descending, and
        // the last assertion reads these values back from the query passed to doSearch.
        request.addParameter("firstResult", "2");
        request.addParameter("maxResults", "2");
        request.addParameter("sortingFlag", "true");
        request.addParameter("fieldName", "name");
        request.addParameter("order", "desc");
        PaginatedGrid grid = new PaginatedGrid();
        assertEquals("{\"rows\":[{\"id\":\"2\",\"cells\":[\"2\",\"b\"]},{\"id\":\"1\",\"cells\":[\"1\",\"a\"]}],"
                + "\"totalResults\":5}", call(grid, request));
        // The expected list holds Integer 2 twice, so firstResult and maxResults must equal
        // Integer values, which a Long 2 would not.
        assertEquals(Arrays.asList(2, 2, "name", "desc"), Arrays.<Object>asList(grid.query.getFirstResult(),
                grid.query.getMaxResults(), grid.query.getFieldName(), grid.query.getOrder()));
    }

    @Test
    public void paginatedGridWithoutFirstResultIsAnError() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("maxResults", "2");
        // Without firstResult the controller replies with an error naming the missing parameter
        // instead of searching.
        assertEquals("error: Falta el par\u00e1metro firstResult", call(new PaginatedGrid(), request));
    }

    @Test
    public void selectTurnsBeansIntoOptions() {
        assertEquals("{\"options\":[{\"value\":\"1\",\"text\":\"one\"}]}",
                call(new AbstractSelectAjaxController<String, String>() {
                    protected String toQuery() {
                        return "";
                    }

                    protected List<String> doList(String query) {
                        return Arrays.asList("1,one");
                    }

                    // Builds the option from the bean: the part before the comma is the submitted
                    // value and the part after is the shown text.
                    protected OptionBean beanToSelectBean(String bean) {
                        OptionBean option = new OptionBean();
                        option.setValue(bean.split(",")[0]);
                        option.setText(bean.split(",")[1]);
                        return option;
                    }
                }, new MockHttpServletRequest()));
    }

    @Test
    public void autocompleteReplyHoldsQueryAndSuggestions() {
        AutocompleteSuggestionBean suggestion = new AutocompleteSuggestionBean();
        suggestion.setValue("Madrid");
        suggestion.setData("28");
        AutocompleteBean reply = new AutocompleteBean();
        reply.setQuery("Ma");
        reply.setSuggestions(new AutocompleteSuggestionBean[] {suggestion});
        // toJSON writes the query first and then the suggestions array, each with its value and
        // data.
        assertEquals("{\"query\":\"Ma\",\"suggestions\":[{\"value\":\"Madrid\",\"data\":\"28\"}]}", reply.toJSON());
    }

    @Test
    public void validationErrorsBecomeMessagesByField() {
        MapBindingResult result = new MapBindingResult(new HashMap<String, Object>(), "form");
        // With no errors, validate returns null.
        assertNull(AjaxValidator.validate(result));
        // Two field errors and one global error, each reported under the field name, or the object
        // name "form" for the global one, with ".msgErrors" appended.
        result.rejectValue("name", "required");
        result.rejectValue("age", "tooOld");
        result.reject("required");
        // A code that has a text gives that text, while "tooOld" has none, so its message lists
        // the codes tried from the most specific, "tooOld.form.age", down to plain "tooOld".
        assertEquals("Validate: [{\"name\":\"name.msgErrors\",\"value\":\"Campo obligatorio\"},"
                + "{\"name\":\"age.msgErrors\",\"value\":\"No existe texto para los c\u00f3digos "
                + "tooOld.form.age, tooOld.age, tooOld\"},"
                + "{\"name\":\"form.msgErrors\",\"value\":\"Campo obligatorio\"}]", AjaxValidator.validate(result));
    }
}
