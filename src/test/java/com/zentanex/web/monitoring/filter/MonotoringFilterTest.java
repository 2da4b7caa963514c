/*
 * Tests the monitoring filter against a backend status resource whose only aspect, named database,
 * reports whatever the status field holds when it is queried. Setup starts a context holding the
 * context provider and the status resource under a fixed bean name, installs the aspect, and
 * initializes the filter with /health excluded and blocking set to S. Each request goes through
 * get, which sets the URI and runs the filter with an empty chain. A forwarded URL means the
 * filter sent the request to the error page instead of letting it continue.
 */
package com.zentanex.web.monitoring.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draviza.core.monitoring.jmx.aspect.IMonitoringAspectStatus;
import com.draviza.core.monitoring.jmx.aspect.StringAspectResult;
import com.draviza.core.utils.ApplicationContextProvider;
import com.draviza.monitoring.nagios.jmx.resource.BackendStatusResource;
import com.zentanex.web.monitoring.bean.MonitorBean;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class MonotoringFilterTest
{
	/**
	 * The aspect reads this field on every status check, so tests change the reported status by
	 * assigning it between requests.
	 */
	private String status;

	private MonotoringFilter filter = new MonotoringFilter();

	@Before
	public void startContext() throws Exception
	{
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(ApplicationContextProvider.class);
		context.registerBean("backendStatusResource", BackendStatusResource.class);
		context.refresh();
		IMonitoringAspectStatus aspect = new IMonitoringAspectStatus()
		{
			public StringAspectResult executeAspectStatus()
			{
				StringAspectResult result = new StringAspectResult();
				result.setAspectName("database");
				result.setAspectResult(status);
				return result;
			}

			public String getAspectName()
			{
				return "database";
			}
		};
		// The resource bean exists only after refresh, so its aspect list can be replaced only
		// from this point on.
		context.getBean(BackendStatusResource.class).setAspects(Collections.singletonList(aspect));
		MockFilterConfig config = new MockFilterConfig();
		// Init parameters take effect only once init reads them, which is why the filter is
		// initialized last.
		config.addInitParameter("excluirURLs", "/health");
		config.addInitParameter("bloquear", "S");
		filter.init(config);
	}

	private MockHttpServletResponse get(final String uri, final MockHttpServletRequest request) throws Exception
	{
		request.setRequestURI(uri);
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		return response;
	}

	@Test
	public void failingComponentBlocksTheSessionAndShowsTheErrorPage() throws Exception
	{
		status = "STOPPED";
		MockHttpServletRequest request = new MockHttpServletRequest();
		// With the status STOPPED the request is expected to fail, and the failing aspect is
		// exposed to the error page under listMonitor.
		assertEquals("/MonitoringError.jsp", get("/app/list", request).getForwardedUrl());
		List<?> listMonitor = (List<?>) request.getAttribute("listMonitor");
		assertEquals("database", ((MonitorBean) listMonitor.get(0)).getName());
		// The blocking flag is expected in the session, not the request, so that it affects later
		// requests too.
		assertEquals("S", request.getSession().getAttribute("bloquear"));
		status = "RUNNING";
		MockHttpServletRequest next = new MockHttpServletRequest();
		next.setSession(request.getSession());
		// Even with the status changed, a new request that reuses the flagged session is still
		// forwarded to the error page.
		assertEquals("/MonitoringError.jsp", get("/app/list", next).getForwardedUrl());
	}

	@Test
	public void healthyBackendAndExcludedUrlsPass() throws Exception
	{
		status = "RUNNING OK";
		// RUNNING OK counts as healthy, and a null forwarded URL means the chain was allowed to
		// continue.
		assertNull(get("/app/list", new MockHttpServletRequest()).getForwardedUrl());
		status = "STOPPED";
		// An excluded URL passes even while the status is STOPPED.
		assertNull(get("/health", new MockHttpServletRequest()).getForwardedUrl());
	}
}
