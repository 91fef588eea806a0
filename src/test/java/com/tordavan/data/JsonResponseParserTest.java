/*
 * Checks that JsonResponseParser tolerates bad input. For a null, empty, non-JSON or error-status
 * answer, every parse method leaves its model empty. Items lacking their id key are skipped while
 * the rest are kept.
 */
package com.tordavan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordavan.viewer.model.BookIssue;
import com.tordavan.viewer.model.BookPlan;
import com.tordavan.viewer.model.Category;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseParserTest {

	@Test
	public void emptyBrokenOrErrorAnswersLeaveEmptyLists() {
		String[] answers = {null, "", "<html>", "{\"status\":\"false\",\"info\":\"Unknown plan\"}"};
		for (String answer : answers) {
			// Each answer gets fresh models, so a count left over from an earlier answer cannot
			// hide a failure.
			Category category = new Category();
			JsonResponseParser.parseIssues(category, answer);
			BookIssue issue = new BookIssue();
			JsonResponseParser.parseArticles(issue, answer);
			BookPlan plan = new BookPlan();
			JsonResponseParser.parsePageList(plan, answer);
			assertEquals(0, category.getItems().size());
			assertEquals(0, issue.getPages().size());
			assertEquals(0, plan.getPages().size());
			// A plan's orientation stays the empty string rather than null when nothing is parsed.
			assertEquals("", plan.getOrientation());
			assertEquals(0, JsonResponseParser.parseApps(answer).size());
			assertEquals(0, JsonResponseParser.parseUserInfo(answer).getItems().size());
		}
		// LoginTask shows its own failure text for an answer that is no object.
		assertNull(JsonResponseParser.parseLogin("<html>"));
	}

	@Test
	public void itemsWithoutTheirKeyAreLeftOut() {
		BookPlan plan = new BookPlan();
		// Only the second item of each list carries its key (articleID, planID, issueID), so each
		// model should hold exactly one entry.
		JsonResponseParser.parsePageList(plan, "{\"data\":[{\"articleTitle\":\"no id\"},{\"articleID\":\"a9\"}]}");
		BookIssue issue = new BookIssue();
		JsonResponseParser.parseArticles(issue, "{\"data\":[{\"bookTitle\":\"no id\"},{\"planID\":\"p9\"}]}");
		Category category = new Category();
		JsonResponseParser.parseIssues(category, "{\"data\":[{\"issueTitle\":\"no id\"},{\"issueID\":\"i9\"}]}");
		assertEquals(1, plan.getPages().size());
		assertEquals(1, issue.getPages().size());
		assertEquals(1, category.getItems().size());
		// A missing text is "", which the image URL rewriting needs.
		assertEquals("", ((BookIssue) category.getItems().get(0)).getCover());
	}
}
