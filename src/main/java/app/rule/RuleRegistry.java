/*
 * Lazily builds one registry holding an unmodifiable list of three spider rules, and maps a page
 * address to the rule whose base address has the same host. findRule first passes the address
 * through XATSCodeSDK.realUrl and then compares hosts without regard to case. An address that
 * cannot be parsed, or that has no host, gives null.
 */
package app.rule;

import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.spider.rule.ISpiderRule;
import com.xa.transcode.spider.rule.ShuHuiSpiderRule;
import com.xa.transcode.spider.rule.X81ChSpiderRule;
import com.xa.transcode.spider.rule.YiDuSpiderRule;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The spider rules, in the order a web search asks their sites.
 */
public final class RuleRegistry {
    private static volatile RuleRegistry instance;

    private final List<ISpiderRule> rules;

    private RuleRegistry() {
        // Unmodifiable, so callers of getRules cannot change the order in which sites are asked.
        rules = Collections.unmodifiableList(Arrays.<ISpiderRule>asList(
                new X81ChSpiderRule(), new ShuHuiSpiderRule(), new YiDuSpiderRule()));
    }

    public static RuleRegistry getInstance() {
        // Double-checked locking; the volatile field lets other threads see the registry only once
        // it is fully built.
        if (instance == null) {
            synchronized (RuleRegistry.class) {
                if (instance == null) {
                    instance = new RuleRegistry();
                }
            }
        }
        return instance;
    }

    public List<ISpiderRule> getRules() {
        return rules;
    }

    /**
     * The rule of the site that url belongs to, or null.
     */
    public ISpiderRule findRule(String url) {
        String host = host(XATSCodeSDK.realUrl(url));
        if (host == null) {
            return null;
        }
        for (ISpiderRule rule : rules) {
            if (host.equalsIgnoreCase(host(rule.getBaseUrl()))) {
                return rule;
            }
        }
        return null;
    }

    private static String host(String url) {
        try {
            return new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
