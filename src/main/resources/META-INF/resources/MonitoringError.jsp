<%@ page contentType="text/html; charset=UTF-8" import="java.util.List, com.zentanex.web.monitoring.bean.MonitorBean" %>
<html>
<head><title>Aplicaci&oacute;n no disponible</title></head>
<body>
<h1>Aplicaci&oacute;n no disponible</h1>
<p>Hay componentes de la aplicaci&oacute;n que no est&aacute;n operativos:</p>
<ul>
<% for (MonitorBean monitor : (List<MonitorBean>) request.getAttribute("listMonitor")) { %>
	<li><%= monitor.getName() %>: <%= monitor.getStatus() %></li>
<% } %>
</ul>
</body>
</html>
