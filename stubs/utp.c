/*
 * Stand-in for the native P2P streaming service "utp", which can't be had here; it is not that service.
 * It holds only the JNI functions that LeService calls, so that the module's code runs unchanged:
 * a small HTTP service on 127.0.0.1, each answering in a thread of its own: GET /state/ok gets
 * the body OK, GET /play/stop 200 (it has no stream to stop) and anything else 404.
 * Each request line it answers is printed to stderr.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

struct service {
	int fd;
	int port;
};

static void *serve(void *arg)
{
	struct service *s = arg;
	for (;;) {
		int c = accept(s->fd, NULL, NULL);
		if (c < 0)
			continue;
		char req[4096];
		size_t len = 0;
		ssize_t n;
		req[0] = 0;
		while (!strstr(req, "\r\n\r\n") && len < sizeof(req) - 1 && (n = recv(c, req + len, sizeof(req) - 1 - len, 0)) > 0) {
			len += n;
			req[len] = 0;
		}
		req[strcspn(req, "\r\n")] = 0;
		const char *answer = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
		if (strncmp(req, "GET /state/ok ", 14) == 0)
			answer = "HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK";
		else if (strncmp(req, "GET /play/stop ", 15) == 0)
			answer = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
		fprintf(stderr, "utp stand-in: %s\n", req);
		send(c, answer, strlen(answer), 0);
		close(c);
	}
	return NULL;
}

/* Listens at the params' http_port, or at a free port when that one is taken; the handle is the service. */
JNIEXPORT jlong JNICALL Java_com_letv_pp_service_LeService_accaStartServiceWithParams(JNIEnv *env, jclass cls, jstring params)
{
	const char *chars = (*env)->GetStringUTFChars(env, params, NULL);
	char *copy = strdup(chars), *save, *pair;
	(*env)->ReleaseStringUTFChars(env, params, chars);
	int port = 0;
	for (pair = strtok_r(copy, "&", &save); pair; pair = strtok_r(NULL, "&", &save))
		if (strncmp(pair, "http_port=", 10) == 0)
			port = atoi(pair + 10);
	free(copy);

	struct sockaddr_in addr = { .sin_family = AF_INET, .sin_port = htons(port) };
	socklen_t size = sizeof(addr);
	addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	int fd = socket(AF_INET, SOCK_STREAM, 0);
	if (bind(fd, (struct sockaddr *)&addr, size) != 0) {
		addr.sin_port = 0;
		bind(fd, (struct sockaddr *)&addr, size);
	}
	if (listen(fd, 16) != 0 || getsockname(fd, (struct sockaddr *)&addr, &size) != 0) {
		close(fd);
		return 0;
	}
	struct service *s = malloc(sizeof(*s));
	s->fd = fd;
	s->port = ntohs(addr.sin_port);
	pthread_t thread;
	pthread_create(&thread, NULL, serve, s);
	pthread_detach(thread);
	return (jlong)(intptr_t)s;
}

JNIEXPORT jlong JNICALL Java_com_letv_pp_service_LeService_accaGetServicePort(JNIEnv *env, jclass cls, jlong handle)
{
	return handle ? ((struct service *)(intptr_t)handle)->port : 0;
}

JNIEXPORT jstring JNICALL Java_com_letv_pp_service_LeService_accaGetVersionString(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "utp stand-in 1.0");
}
