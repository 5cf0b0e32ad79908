/*
 * Builds an update-check request and writes it as XML. Each request carries three random ids and
 * the device's OS version and CPU ABI, plus a list of apps added with addApp. markAllUpdateChecks
 * flags every app already added. writeXml then emits the request header, an os element, an hw
 * element and one app element per app, in list order. Add apps and set flags before calling
 * writeXml, because it reads the list as it stands.
 */
package com.google.android.apps.inputmethod.libs.omaha;

import android.os.Build;
import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

import unnamed.OmahaApp;
import unnamed.DialogUtils;

public class OmahaRequest {

	public UUID requestId;
	public UUID sessionId;
	public UUID userId;

	public String platform;
	public String arch;
	public String osVersion;

	public final ArrayList<OmahaApp> apps;

	public OmahaRequest() {
		// The three ids are generated independently, so request, session and user ids differ from
		// one another.
		this(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
	}

	private OmahaRequest(UUID requestId, UUID sessionId, UUID userId) {
		this.apps = new ArrayList<OmahaApp>();

		this.requestId = requestId;
		this.sessionId = sessionId;
		this.userId = userId;
		this.platform = "android";
		this.arch = Build.CPU_ABI;
		this.osVersion = Build.VERSION.RELEASE;
	}

	/**
	 * Apps are appended in call order and duplicates are kept, so writeXml emits an app element
	 * for every call.
	 */
	public final void addApp(OmahaApp app) {
		this.apps.add(app);
	}

	/**
	 * Only apps already in the list are flagged; apps added afterwards keep whatever flag they
	 * carry.
	 */
	public final void markAllUpdateChecks() {
		Iterator<OmahaApp> iteratorOverApps = this.apps.iterator();
		while (iteratorOverApps.hasNext()) {
			iteratorOverApps.next().updateCheckRequested = true;
		}
	}

    /**
     * Writes this request as an XML document to the given stream.
     *
     * @param outputStream The stream that receives the XML document.
     */
	public final void writeXml(OutputStream outputStream) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();

		// The stream encoding and the encoding declared in the document header must agree, so both
		// use UTF-8.
		serializer.setOutput(outputStream, "UTF-8");
		serializer.startDocument("UTF-8", false);

		serializer.startTag(null, "request").attribute(null, "version", "1.3.23.0")
				.attribute(null, "protocol", "3.0").attribute(null, "ismachine", "0")
				.attribute(null, "sessionid", DialogUtils.uuidToString(this.sessionId))
				.attribute(null, "requestid", DialogUtils.uuidToString(this.requestId));
		// Only userid is optional. It must be added here, before the os tag opens, because
		// XmlSerializer accepts attributes only directly after startTag.
		if (this.userId != null) {
			serializer.attribute(null, "userid", DialogUtils.uuidToString(this.userId));
		}

		serializer.startTag(null, "os").attribute(null, "platform", this.platform)
				.attribute(null, "version", this.osVersion).attribute(null, "arch", this.arch);
		serializer.endTag(null, "os");

		serializer.startTag(null, "hw").attribute(null, "physmemory", "-1");
		serializer.endTag(null, "hw");

		Iterator<OmahaApp> iteratorOverApps = this.apps.iterator();
		while (iteratorOverApps.hasNext()) {
			OmahaApp app = iteratorOverApps.next();
			serializer.startTag(null, "app").attribute(null, "appid", DialogUtils.uuidToString(app.appId))
					.attribute(null, "version", app.version).attribute(null, "ap", app.ap)
					.attribute(null, "lang", app.lang);

			if (app.updateCheckRequested) {
				serializer.startTag(null, "updatecheck");
				serializer.endTag(null, "updatecheck");
			}

			// A flagged app always reports 1; otherwise its own pingStatus is used, e.g.
			// pingStatus 5 gives r="5".
			String pingStatus = String.valueOf(app.updateCheckRequested ? 1 : app.pingStatus);
			serializer.startTag(null, "ping").attribute(null, "r", pingStatus);
			serializer.endTag(null, "ping");

			serializer.endTag(null, "app");
		}

		serializer.endTag(null, "request");
		serializer.endDocument();

		// The stream is flushed but not closed, so the caller keeps ownership of it.
		outputStream.flush();
	}

}
