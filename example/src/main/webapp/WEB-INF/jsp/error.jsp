<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>${msg['error.title']}</title></head>
<body>
<h1>${msg['error.title']}</h1>
<p>${model.type}: ${model.message}</p>
<p>${environment}</p>
</body>
</html>
