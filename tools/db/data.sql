-- Sample content of src/main/assets/bible_amp.sqlite. The verse text is short sample text written
-- for this project. build.py fills texts.rank, texts.position, texts.ntext and chapters.ntitle.
INSERT INTO android_metadata VALUES ('en_US');

INSERT INTO chapters (_id, title, num, mode) VALUES
 (1, 'Genesis', 3, 1),
 (2, 'Exodus', 2, 1),
 (3, 'Psalms', 3, 1),
 (4, 'Matthew', 3, 2),
 (5, 'John', 2, 2),
 (6, 'Romans', 2, 2);

-- (book, chapter, head, text), in reading order
INSERT INTO texts (chapter_id, chapter_num, head, text) VALUES
 (1, 1, 1, 'The first days'),
 (1, 1, 0, 'In the first morning the light came over the quiet water.'),
 (1, 1, 0, 'The land rose from the sea, and green things grew along every path.'),
 (1, 1, 0, 'Light and dark each kept its own hour, and the day was counted.'),
 (1, 1, 0, 'Birds filled the air, and fish filled the deep water.'),
 (1, 1, 0, 'Every creature found its place, and the evening <em>was</em> calm.'),
 (1, 2, 0, 'A garden grew on the hillside, beside a river with clear streams.'),
 (1, 2, 0, 'Trees grew there with fruit for food and leaves for shade.'),
 (1, 2, 0, 'The keeper of the garden walked its paths each evening.'),
 (1, 2, 0, 'Water from the river kept the ground soft and the seed alive.'),
 (1, 3, 0, 'A traveller set out with bread, a lamp and a staff.'),
 (1, 3, 0, 'He crossed the hills and slept under a wide tree.'),
 (1, 3, 0, 'At dawn he saw light on the road and went on in peace.'),
 (1, 3, 0, 'His naïve question made the shepherds laugh, and they gave him water.'),
 (2, 1, 1, 'Leaving the city'),
 (2, 1, 0, 'The people packed their tents and left the crowded city.'),
 (2, 1, 0, 'They carried flat bread and skins of water.'),
 (2, 1, 0, 'Their guide walked ahead of them with a lamp at night.'),
 (2, 1, 0, 'Children sang as they walked, and the old ones rested on the carts.'),
 (2, 2, 0, 'In the desert the wells were few and far apart.'),
 (2, 2, 0, 'They found a spring under a rock, and the water <em>was</em> sweet.'),
 (2, 2, 0, 'The elders wrote the rules of the camp on a tablet of clay.'),
 (2, 2, 0, 'Then they rested for a day and counted the flocks.'),
 (3, 1, 1, 'A song for the morning'),
 (3, 1, 0, 'I will sing when the light returns to the window.'),
 (3, 1, 0, 'My heart is glad like a field after rain, and full of love.'),
 (3, 1, 0, 'Teach me a straight path, and I will walk it with delight.'),
 (3, 1, 0, 'A kind word is bread for a tired heart.'),
 (3, 2, 2, 'For the evening'),
 (3, 2, 0, 'The day is over, and the birds are quiet in the trees.'),
 (3, 2, 0, 'I put the lamp out and rest without worry.'),
 (3, 2, 0, 'Tomorrow there will be bread on the table and water in the jar.'),
 (3, 3, 0, 'Mountains stand around the valley like old friends.'),
 (3, 3, 0, 'The river runs down from them and feeds the fields.'),
 (3, 3, 0, 'Peace to the house, and peace to every path that leads to it.'),
 (3, 3, 0, 'Light comes early to the mountain and late to the valley.'),
 (4, 1, 1, 'The teacher by the lake'),
 (4, 1, 0, 'A teacher sat by the lake, and many came to listen.'),
 (4, 1, 0, 'He said, <font color="#bf360c">Share your bread, and no one will go hungry.</font>'),
 (4, 1, 0, '<font color="#bf360c">Keep a lamp burning, so that your neighbour can find the path.</font>'),
 (4, 1, 0, 'The listeners went home and talked about it late into the night.'),
 (4, 2, 0, 'A fisherman mended his nets on the shore.'),
 (4, 2, 0, 'The teacher asked him, <font color="#bf360c">Will you come and walk with me?</font>'),
 (4, 2, 0, 'He left the nets on the sand and went with him.'),
 (4, 2, 0, 'They walked from village to village with little more than bread and water.'),
 (4, 3, 0, 'A storm came up over the water in the evening.'),
 (4, 3, 0, 'The boat rocked, and the friends were afraid.'),
 (4, 3, 0, 'They sang an old song to pass the time until the wind dropped.'),
 (4, 3, 0, 'By morning the water was calm, and the light was soft on the hills.'),
 (5, 1, 1, 'A village feast'),
 (5, 1, 0, 'The village held a feast when the harvest was in.'),
 (5, 1, 0, 'There was bread from the new wheat and fruit from every garden.'),
 (5, 1, 0, 'The teacher said, <font color="#bf360c">Let the children eat first.</font>'),
 (5, 1, 0, 'Music went on until the lamps burned low.'),
 (5, 2, 0, 'A potter worked at his wheel beside the open door.'),
 (5, 2, 0, 'Each jar he made was a little different from the last.'),
 (5, 2, 0, '<font color="#bf360c">A cracked jar can still hold light,</font> the teacher said.'),
 (5, 2, 0, 'The potter laughed and set the jar in the window.'),
 (6, 1, 1, 'A letter to friends'),
 (6, 1, 0, 'Hello to the friends who gather in the house by the river.'),
 (6, 1, 0, 'I think of you each morning and hope to visit soon.'),
 (6, 1, 0, 'Be patient with one another, and keep the peace among you.'),
 (6, 1, 0, 'Share what you have, whether it is bread, time or a kind word.'),
 (6, 2, 0, 'Remember that everyone has a hard day now and then.'),
 (6, 2, 0, 'Love is shown more in what we do than in what we say.'),
 (6, 2, 0, 'Walk the path with <em>care</em>, and help those who stumble.'),
 (6, 2, 0, 'May all of you be well until we meet again.');

-- PlanModeUtil: mode 1 = 5 days, mode 2 = 3 days, mode 3 = 7 days
INSERT INTO plans (_id, title, description, mode_ids, order_val) VALUES
 (1, 'Through the sample books', 'All fifteen chapters of the six sample books.', '1,2', 1),
 (2, 'The New Testament books', 'Matthew, John and Romans.', '2,3', 2);

-- (plan, mode, day, book order, chapter)
INSERT INTO plan_chapter_day (plan_id, mode_id, day, chapter_order, chapter_num) VALUES
 (1, 1, 1, 1, 1), (1, 1, 1, 1, 2), (1, 1, 1, 1, 3),
 (1, 1, 2, 2, 1), (1, 1, 2, 2, 2), (1, 1, 2, 3, 1),
 (1, 1, 3, 3, 2), (1, 1, 3, 3, 3), (1, 1, 3, 4, 1),
 (1, 1, 4, 4, 2), (1, 1, 4, 4, 3), (1, 1, 4, 5, 1),
 (1, 1, 5, 5, 2), (1, 1, 5, 6, 1), (1, 1, 5, 6, 2),
 (1, 2, 1, 1, 1), (1, 2, 1, 1, 2), (1, 2, 1, 1, 3), (1, 2, 1, 2, 1), (1, 2, 1, 2, 2),
 (1, 2, 2, 3, 1), (1, 2, 2, 3, 2), (1, 2, 2, 3, 3), (1, 2, 2, 4, 1), (1, 2, 2, 4, 2),
 (1, 2, 3, 4, 3), (1, 2, 3, 5, 1), (1, 2, 3, 5, 2), (1, 2, 3, 6, 1), (1, 2, 3, 6, 2),
 (2, 2, 1, 4, 1), (2, 2, 1, 4, 2), (2, 2, 1, 4, 3),
 (2, 2, 2, 5, 1), (2, 2, 2, 5, 2),
 (2, 2, 3, 6, 1), (2, 2, 3, 6, 2),
 (2, 3, 1, 4, 1), (2, 3, 2, 4, 2), (2, 3, 3, 4, 3), (2, 3, 4, 5, 1),
 (2, 3, 5, 5, 2), (2, 3, 6, 6, 1), (2, 3, 7, 6, 2);

-- built-in daily verses (user_create 0: not backed up)
INSERT INTO daily_verse (_id, title, chapter_ids, order_val) VALUES
 (1, 'Verse of the day', '1,2,3,4,5,6', 1),
 (2, 'From the Psalms', '3', 2);
